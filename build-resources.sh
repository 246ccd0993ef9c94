#!/usr/bin/env bash
# Run by the build in generate-sources: unpacks each AAR that Maven copied, puts its classes.jar on
# the class path (main or test), and has Debian's aapt make R and the resource package from the
# app's resources and every AAR's.
# Arguments: classes-dir test-classes-dir aar-dir r-dir resource-apk framework-res.apk
set -euo pipefail
classes=$1 test_classes=$2 aars=$3 r_dir=$4 res_apk=$5 framework=$6
mkdir -p "$classes" "$test_classes" "$r_dir"
for a in "$aars"/*/*.aar; do
  rm -rf "${a%.aar}"
  unzip -qo "$a" -d "${a%.aar}"
done
res=() pkgs=()
for d in "$aars"/main/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for d in "$aars"/test/*/; do
  [ -d "$aars/main/$(basename "$d")" ] && continue
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$test_classes"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$r_dir" --extra-packages "$extra" -F "$res_apk"
