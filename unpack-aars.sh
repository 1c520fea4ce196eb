#!/bin/sh
# Puts the classes of the AARs that Maven copied onto the class path, and makes R with aapt from
# the app's resources and those of the AARs.
set -e
t=$PWD/target
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes"
res=""
packages=""
for scope in compile test; do
  out="$t/classes"
  [ "$scope" = test ] && out="$t/test-classes"
  for aar in "$t/dependency/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    dir="$t/aar/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for classes in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$classes" ]; then (cd "$out" && jar xf "$classes"); fi
    done
    if [ -n "$(ls "$dir/res" 2>/dev/null)" ]; then
      res="$res -S $dir/res"
      packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" -S src/main/res $res --extra-packages "${packages#:}"
