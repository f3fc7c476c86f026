#!/bin/sh
# Called by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin
# copied the AARs into target/aar/main (compile/runtime) and target/aar/test (test).
# 1. unpack each AAR; put classes.jar + libs/*.jar classes into target/classes (main)
#    or target/test-classes (test);
# 2. run aapt over the app's res/ plus every main AAR's res/, generating R.java for the
#    app package and for every AAR's manifest package, and a resources APK;
# 3. write BuildConfig for the app package, as an Android build makes it (a debug build);
# 4. write com/android/tools/test_config.properties so Robolectric finds the APK.
# usage: android-prepare.sh <basedir> <target dir> <framework-res.apk>
set -eu
BASE=$1; T=$2; FW=$3
X=$T/aar/unpacked; GEN=$T/generated-sources/r
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
PKGS=""; RES=""
for scope in main test; do
  OUT=$T/classes; if [ $scope = test ]; then OUT=$T/test-classes; fi
  for aar in "$T/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    d=$X/$(basename "$aar" .aar); mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$OUT"; fi
    done
    [ $scope = main ] || continue
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    PKGS="$PKGS $p"
    if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  done
done
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -n 1)
EXTRA=$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" $RES \
  -I "$FW" --extra-packages "$EXTRA" -J "$GEN" -F "$T/resources.ap_"
mkdir -p "$GEN/$(echo "$APP" | tr . /)"
cat > "$GEN/$(echo "$APP" | tr . /)/BuildConfig.java" <<JAVA
/** Automatically generated file. DO NOT MODIFY */
package $APP;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$APP";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.10.20";
}
JAVA
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP
PROPS
