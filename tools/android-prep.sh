#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run by exec-maven-plugin at generate-sources):
# unpacks the AARs, links the resources with Debian's aapt into R classes and the resource package that
# Robolectric loads, builds the kotlin-android-extensions plugin directory, and copies the sources that
# the build compiles (all of src/main/java and stubs/libs, less the files the pom leaves out).
set -euo pipefail
BASE="$1"; APP_PKG="$2"; EXCLUDES="$3"
T="$BASE/target/android"; CLASSES="$BASE/target/classes"; TCLASSES="$BASE/target/test-classes"
mkdir -p "$T" "$CLASSES" "$TCLASSES"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. The sources to compile: a copy of the source roots without the left-out files.
SRC="$BASE/target/generated-sources/app"
rm -rf "$SRC"; mkdir -p "$SRC"
for root in "$BASE/src/main/java" "$BASE/stubs/libs/src/main/java"; do
  [ -d "$root" ] && cp -r "$root/." "$SRC/"
done
# R$id.java holds the id numbers: they reach aapt through public.xml below, and the generated
# com.torbedex.app.R carries the same class with the same values, so the file itself is not compiled twice.
rm -f "$SRC/com/torbedex/app/R\$id.java"
echo "$EXCLUDES" | while read -r f; do
  f="$(echo "$f" | xargs)"; [ -z "$f" ] && continue
  rm -f "$SRC/${f#src/main/java/}"
done

STAMP="$T/stamp"
NEW_STAMP="$( (cat "$T/aar-main.txt" "$T/aar-all.txt" "$0" "$BASE/src/main/AndroidManifest.xml"; \
  find "$BASE/src/main/res" "$BASE/src/main/assets" "$BASE/src/main/java/com/torbedex/app/R\$id.java" -type f -printf '%P %s %T@\n' | sort) | md5sum)"
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$NEW_STAMP" ] && [ -d "$CLASSES/$(echo "$APP_PKG" | tr . /)" ]; then
  exit 0
fi

# 2. Unpack each AAR; its classes go to target/classes (compile scope) or target/test-classes (test only).
rm -rf "$T/aar"; mkdir -p "$T/aar"
RES_DIRS=(); PKGS=()
tr ':' '\n' < "$T/aar-main.txt" | grep . > "$T/aar-main.list" || true
tr ':' '\n' < "$T/aar-all.txt" | grep . > "$T/aar-all.list" || true
while read -r aar; do
  name="$(basename "$aar" .aar)"; dir="$T/aar/$name"
  mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  dest="$TCLASSES"; grep -qxF "$aar" "$T/aar-main.list" && dest="$CLASSES"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null || [ $? -eq 11 ]
  done
  if [ -d "$dir/res" ] && grep -qxF "$aar" "$T/aar-main.list"; then
    # aapt v1: <id/> tags, format on android: attributes and forward @id/ references.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]+)">[^<]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")\s+format="[^"]+"#\1#g' \
      -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES_DIRS+=("-S" "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
done < "$T/aar-all.list"

# 3. The fixed ids of com/torbedex/app/R$id.java, as public.xml.
IDS="$T/res-ids/values"; mkdir -p "$IDS"
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  sed -n -E 's/.*public static final int ([A-Za-z0-9_]+) = ([0-9]+);.*/\1 \2/p' "$BASE/src/main/java/com/torbedex/app/R\$id.java" |
    while read -r n v; do printf '<item type="id" name="%s"/><public type="id" name="%s" id="0x%x"/>\n' "$n" "$n" "$v"; done
  echo '</resources>'
} > "$IDS/public.xml"

# 4. aapt: R.java for the app and every package that reads R, and the resource package.
GEN="$BASE/target/generated-sources/r"; rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA="$(printf '%s\n' "${PKGS[@]}" com.torbedex.app com.torbedex.jetthailibrary com.jetthai.applib | grep -v "^$APP_PKG\$" | sort -u | paste -sd: -)"
# The app's assets and those the AARs ship (e.g. libphonenumber's metadata), in one folder.
rm -rf "$T/assets"; mkdir -p "$T/assets"
for a in "$T"/aar/*/assets "$BASE/src/main/assets"; do [ -d "$a" ] && cp -r "$a/." "$T/assets/"; done
ASSETS=(-A "$T/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" -S "$T/res-ids" "${RES_DIRS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$EXTRA" -F "$T/resources.ap_"
javac -nowarn -encoding UTF-8 --release 11 -d "$CLASSES" $(find "$GEN" -name R.java)

# 5. Robolectric's test config.
mkdir -p "$TCLASSES/com/android/tools"
cat > "$TCLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS

# 6. kotlin-android-extensions for kotlin-compiler (see tools/Relocate.java).
SH="$T/shim-deps"; PLUGIN="$T/synthetics-plugin"; rm -rf "$PLUGIN"; mkdir -p "$PLUGIN"
java -cp "$SH/asm.jar:$SH/asm-commons.jar" "$BASE/tools/Relocate.java" "$SH/kotlin-android-extensions.jar" "$PLUGIN"
javac -nowarn --release 11 -cp "$SH/kotlin-compiler.jar:$PLUGIN" -d "$PLUGIN" "$BASE/tools/SyntheticsRegistrar.java"

echo "$NEW_STAMP" > "$STAMP"
