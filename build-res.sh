#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack each AAR's classes into target/classes (test scope:
# target/test-classes), then make R and the resource package with Debian's aapt, and tell
# Robolectric where they are.
set -e
cd "$(dirname "$0")/target"
mkdir -p tmp classes test-classes/com/android/tools generated-sources/r
res=; pkgs=
for aar in aar/*/*.aar; do
  dir=aar-x/$(basename "$aar" .aar); mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  out=classes; case $aar in aar/test/*) out=test-classes;; esac
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out"; fi
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_
config=test-classes/com/android/tools/test_config.properties
echo "android_merged_manifest=$(realpath ../src/main/AndroidManifest.xml)" > $config
echo "android_resource_apk=$(realpath resources.ap_)" >> $config
