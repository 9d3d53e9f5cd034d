#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class path, res to aapt), makes R for every
# R package that the code imports with Debian's aapt, and writes Robolectric's test_config.
set -e
T="$1"; REPO="$2"; B="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/classes" "$T/aarclasses" "$T/aar" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/assets"
RES=(); PKGS=()
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar/$n"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$a")
    [ -f "$d/classes.jar" ] && (cd "$T/aarclasses" && unzip -qo "$d/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/aarclasses" && unzip -qo "$j" -x 'META-INF/*' 2>/dev/null || true); done
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"
done
cp -r "$T/aarclasses/." "$T/classes/"
# android-all 15 has a public Context.getUser() returning UserHandle, which clashes with the app's
# own getUser() in its activities; javac gets copies of Context and ContextWrapper without it
# (pom.xml removes them again after compiling).
python3 - "$REPO/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar" "$T/classes" <<'PY'
import os, sys, zipfile
jar, out = sys.argv[1:3]
with zipfile.ZipFile(jar) as z:
    for n in ('android/content/Context.class', 'android/content/ContextWrapper.class'):
        p = os.path.join(out, n)
        os.makedirs(os.path.dirname(p), exist_ok=True)
        with open(p, 'wb') as f:
            f.write(z.read(n).replace(b'\x01\x00\x07getUser', b'\x01\x00\x07hidUser'))
PY
# every R package that the project's own code names
PKGS+=($(grep -rhoE 'com\.welbelia[a-zA-Z0-9_.]*\.R\b' "$B/src/main/java" "$B/stubs/src/main/java" 2>/dev/null | sed 's/\.R$//' | sort -u))
# the packages of files that use R unqualified without importing it
PKGS+=($(grep -rlE '\bR\.(id|layout|string|drawable|color|dimen|array|style|mipmap|anim|raw|xml|attr|styleable|bool|integer|menu)\b' "$B/src/main/java" | xargs grep -L 'import .*\.R;' | xargs sed -n 's/^package \([a-zA-Z0-9_.]*\);.*/\1/p' | sort -u))
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx 'com.welbelia.pc_hk' | sort -u | paste -sd:)
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/assets/"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$T/generated-sources/r" -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$EXTRA" -A "$T/assets" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/assets
android_custom_package=com.welbelia.pc_hk
PROPS
