#!/usr/bin/env bash
# Prepares an Android build for plain Maven (run by exec-maven-plugin in generate-sources):
#  - unpacks every AAR dependency (lists written by maven-dependency-plugin build-classpath, in dependency order)
#  - puts each AAR's classes.jar (+ libs/*.jar) contents into target/classes (test-only AARs: target/test-classes)
#  - patches AAR values for aapt1, runs Debian's aapt over app res + all AAR res (as overlays)
#    -> R.java for the app package, a 2nd app package and every library package + a resources apk
#  - writes com/android/tools/test_config.properties for Robolectric (binary resources)
# Usage: android-prep.sh <project basedir> <build dir> [framework apk for aapt -I]
set -euo pipefail
BASE=$1
OUT=$2
DEBIAN_FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29 (Android 10)
FRAMEWORK=${3:-$DEBIAN_FRAMEWORK}
# other packages the code imports R from (same ids as the manifest package's R)
APP_EXTRA_PACKAGES="com.meltavik.dividsa com.kwad.sdk com.azhon.appupdate com.draralio.sdk.ui com.draralio.sdk.player com.draralio.sdk.adlib"

if ! command -v aapt >/dev/null 2>&1 || ! command -v unzip >/dev/null 2>&1 || [ ! -f "$DEBIAN_FRAMEWORK" ]; then
  echo "[android-prep] installing aapt + android-framework-res (+ unzip)"
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

AARDIR=$OUT/aar
GEN=$OUT/generated-sources/r
rm -rf "$AARDIR" "$GEN" "$OUT/merged-assets"
# Optional newer framework: resources.arsc + AndroidManifest.xml unpacked from an android-all jar by the pom
# (aapt1 reads API <= 34 tables; android-all 15's table is not readable by aapt1)
if [ ! -f "$FRAMEWORK" ] && [ -f "$FRAMEWORK.d/resources.arsc" ]; then
  (cd "$FRAMEWORK.d" && jar --create --no-manifest --no-compress --file "$FRAMEWORK" resources.arsc AndroidManifest.xml)
fi
mkdir -p "$AARDIR" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/merged-assets"

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t MAIN_AARS < <(split "$OUT/aars-main.txt")
mapfile -t ALL_AARS < <(split "$OUT/aars-test.txt")
declare -A IS_MAIN=()
for a in "${MAIN_AARS[@]}"; do IS_MAIN[$a]=1; done

RES_ARGS=()
for aar in "${ALL_AARS[@]}"; do
  name=$(basename "$aar" .aar)
  d=$AARDIR/$name
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  if [ -n "${IS_MAIN[$aar]:-}" ]; then dest=$OUT/classes; else dest=$OUT/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
  done
  [ -n "${IS_MAIN[$aar]:-}" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt1 compatibility fixes for AAR values (written by AGP/aapt2):
    #  <id name="x"/>                 -> <item type="id" name="x"/>
    #  <attr format=".." name="android:x"/> in a styleable re-defines a framework attr for aapt1 -> drop format
    #  <dimen name="x">30%</dimen> (fraction in a dimen, material >= 1.6) -> <item type="dimen" format="fraction">
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:([^"]*)"#<attr name="android:\1"#g' \
      -e 's#<attr name="android:([^"]*)" format="[^"]*"#<attr name="android:\1"#g' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
    #  <macro name="m">?attr/x</macro> (aapt2 only, material >= 1.7) -> inline every @macro/m, drop the definitions
    grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "$d/res" --include='*.xml' \
      | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1\\b|\2|g#' > "$d/macros.sed" || true
    if [ -s "$d/macros.sed" ]; then
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E -f "$d/macros.sed" -e 's#<macro name="[^"]*">[^<]*</macro>##g'
    fi
    #  forward references to @+id defined later in a file -> declare every id in values/aapt1-ids.xml
    mkdir -p "$d/res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      { grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$d/res" --include='*.xml' || true; } | sed -E 's#@\+?id/##' | sort -u \
        | sed -E 's#(.*)#  <item type="id" name="\1"/>#'
      echo '</resources>'; } > "$d/res/values/aapt1-ids.xml"
    RES_ARGS+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/merged-assets/"; fi
done
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$OUT/merged-assets/"; fi

echo "[android-prep] ${#ALL_AARS[@]} AARs (${#MAIN_AARS[@]} main), $(( ${#RES_ARGS[@]} / 2 )) res dirs"

# First -S wins; the rest are overlays (app res first, then AARs in dependency order).
# R.java for the manifest package + the 2nd app package; R.txt (all symbols) for the library R classes below.
mkdir -p "$OUT/rtxt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -A "$OUT/merged-assets" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$(echo $APP_EXTRA_PACKAGES | tr ' ' ':')" \
  --output-text-symbols "$OUT/rtxt" \
  -F "$OUT/resources.ap_"

# Library R classes (like AGP): the symbols of each library's R.txt (several AARs may share a package),
# with the final ids from the app's R.txt, as non-final fields.
RTXT=$OUT/rtxt/R.txt
declare -A PKG_RTXTS=()
for aar in "${MAIN_AARS[@]}"; do
  d=$AARDIR/$(basename "$aar" .aar)
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then PKG_RTXTS[$pkg]+="$d/R.txt "; fi
done
for pkg in "${!PKG_RTXTS[@]}"; do
  f=$GEN/$(echo "$pkg" | tr . /)/R.java
  mkdir -p "$(dirname "$f")"
  # shellcheck disable=SC2086
  cat ${PKG_RTXTS[$pkg]} | awk -v pkg="$pkg" '
    FNR == NR { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want {
      if (!($2 in seen)) { seen[$2] = 1; types[++n] = $2 }
      v = $4; for (i = 5; i <= NF; i++) v = v " " $i
      body[$2] = body[$2] "    public static " $1 " " $3 " = " v ";\n"
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
      print "}"
    }' - "$RTXT" > "$f"
done
echo "[android-prep] R classes: app + $APP_EXTRA_PACKAGES + ${#PKG_RTXTS[@]} library packages"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$OUT/merged-assets
android_custom_package=com.small.video.new2
PROPS
