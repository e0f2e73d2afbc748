#!/bin/bash
# Unpacks the AARs in target/aar (classes into target/classes), compiles all resources
# with Debian's aapt into target/resources.ap_ + R.java, and writes Robolectric's test config.
set -euo pipefail
T=$PWD/target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=
for f in "$T"/aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d"
  unzip -qo "$f" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$T/classes"
  [ -d "$d/res" ] || continue
  # aapt v1 lacks the <id name="x"/> tag
  find "$d/res" -name '*.xml' -exec sed -i 's/<id \(name="[^"]*"\) *\/>/<item type="id" \1\/>/g' {} +
  res+=(-S "$d/res")
  pkgs+=${pkgs:+:}$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_" -J "$T/generated-sources/r" \
  --extra-packages "$pkgs"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.restore.deleted.photos.backup
P
