#!/usr/bin/env bash
# Run by Maven in generate-sources, from the project's root, after the AARs are copied to
# target/aars: puts each AAR's classes into target/classes, then has aapt build R and the resource
# package from the app's and the AARs' resources, and tells Robolectric where they are.
set -euo pipefail
framework=$1
out=target
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
for aar in "$out"/aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
  done
  if [ -d "$dir/res/values" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/splitexpenses.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/splitexpenses.ap_
android_custom_package=com.selvilio.splitexpenses
PROPS
# BuildConfig.VERSION_NAME comes from the manifest's versionName, its one source.
version=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
cat > "$out/generated-sources/r/com/selvilio/splitexpenses/BuildConfig.java" <<JAVA
package com.selvilio.splitexpenses;

public final class BuildConfig {
    public static final String VERSION_NAME = "$version";
}
JAVA
