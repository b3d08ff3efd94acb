#!/bin/bash
# Called by exec-maven-plugin at generate-sources.  Args: <basedir> <build dir> <framework-res.apk>
# 1) puts the classes of every unpacked AAR (target/aars/*/classes.jar, libs/*.jar) into target/classes,
#    and those of test-scoped AARs into target/test-classes (so both compilers and surefire see them)
# 2) runs aapt v1 over the app res + every library res (app first = highest priority)
#    -> target/generated-sources/r (app R), target/generated-sources/r-libs (library R classes, same ids)
#    -> target/resources.ap_ (binary resources for Robolectric) + test-classes/com/android/tools/test_config.properties
set -euo pipefail
B=$1; T=$2; FW=$3
APP_PKG=com.ralbetia.level
# 0) unpack the AAR files copied by maven-dependency-plugin (it has no 'aar' unarchiver)
for kind in main test; do
  for a in "$T"/aar-files/$kind/*.aar; do
    [ -f "$a" ] || continue
    # the test copy holds every AAR (excludeScope does not narrow it): keep only the test-only ones
    [ $kind = test ] && [ -f "$T/aar-files/main/$(basename "$a")" ] && continue
    d="$T/$([ $kind = main ] && echo aars || echo test-aars)/$(basename "$a" .aar)"
    [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$a" -d "$d"; }
  done
done
LIBS=()
for d in "$T"/aars/*/; do [ -f "$d/AndroidManifest.xml" ] && LIBS+=("${d%/}"); done

mkdir -p "$T/classes"
stamp="$T/classes/.aar-classes.stamp"
if [ ! -f "$stamp" ]; then
  for d in "${LIBS[@]}"; do
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
    done
  done
  rm -rf "$T/classes/META-INF"
  # test-scoped AARs (androidx.test:monitor from Robolectric, androidx.test:core ...) -> target/test-classes
  mkdir -p "$T/test-classes"
  for d in "$T"/test-aars/*/; do
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/test-classes"; done
  done
  rm -rf "$T/test-classes/META-INF"
  touch "$stamp"
fi

RES_ARGS=(-S "$B/src/main/res")
PKGS=()
for d in "${LIBS[@]}"; do
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

GEN="$T/generated-sources/r"; GENL="$T/generated-sources/r-libs"
rm -rf "$GEN" "$GENL"; mkdir -p "$GEN" "$GENL"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" \
  -I "$FW" --extra-packages "$EXTRA" -J "$GEN" -F "$T/resources.ap_"
# move library R classes out of the Kotlin source dir (kotlinc only needs the app R)
( cd "$GEN" && find . -name R.java ! -path "./${APP_PKG//.//}/*" | while read -r f; do
    mkdir -p "$GENL/$(dirname "$f")"; mv "$f" "$GENL/$f"; done )

CFG="$T/test-classes/com/android/tools"; mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "aapt: ${#LIBS[@]} libraries, $(echo "$EXTRA" | tr ':' '\n' | wc -l) extra packages -> $T/resources.ap_"
