#!/bin/bash
# Merges the unpacked AARs into the app as the Android build would: each AAR's classes.jar into the
# class output, and its res/ with src/main/res (and src/main/assets) through Debian's aapt, which makes the R sources of the
# app's five packages and every AAR's package, and the resource apk that Robolectric reads.
# Usage: build/aars.sh AARS_DIR OUT_DIR [CLASSES_DIR]   (AARS_DIR holds the .aar files; each is unpacked beside it)
set -e
aars=$1 out=$2 classes=$3
cd "$(dirname "$0")/.."
for aar in "$aars"/*.aar; do
  [ -f "${aar%.aar}/AndroidManifest.xml" ] || unzip -qo "$aar" -d "${aar%.aar}"
  [ -z "$classes" ] || [ ! -f "${aar%.aar}/classes.jar" ] || { unzip -qqo "${aar%.aar}/classes.jar" '*.class' -d "$classes" || [ $? = 11 ]; }
done
app_packages=com.pelmeria.ifxshop:com.pelmeria.wholesale:com.pelmeria.sonepar.de.lib:com.pelmeria.scanner.zxing
res_args=() packages=$app_packages
for lib in "$aars"/*/; do
  [ -d "$lib/res" ] || continue
  res_args+=(-S "$lib/res")
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
done
mkdir -p "$out/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J "$out/r" -F "$out/resources.ap_"
# Robolectric reads the manifest and this resource apk (binary resources) through its test config
mkdir -p "$out/test-config/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.pelmeria.sonepar.de\n' \
  "$PWD/src/main/AndroidManifest.xml" "$(cd "$out" && pwd)/resources.ap_" > "$out/test-config/com/android/tools/test_config.properties"
