#!/usr/bin/env bash
# Expands the test-only AARs (androidx.test) into target/test-aar-classes (on surefire's class path) and
# tells Robolectric where the linked resources and the manifest are.
set -euo pipefail
target=$1; base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/test-aar-classes"
for aar in "$target"/aars-test/*.aar; do
  [ -e "$aar" ] || continue
  unzip -p "$aar" classes.jar > "$target/test.jar"
  (cd "$target/test-aar-classes" && unzip -q -o "$target/test.jar" -x 'META-INF/*')
done
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.galrirex.fund
PROPS
