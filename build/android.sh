#!/usr/bin/env bash
# Android side of the Maven build (run by exec-maven-plugin in generate-sources).
#  1. unpack every AAR that maven-dependency-plugin copied to $AAR_FILES_DIR/all into $AAR_DIR/<name>/
#     (and rewrite the few aapt2-only resource forms aapt1 rejects)
#  2. extract each AAR's classes.jar and libs/*.jar into $CLASSES_DIR (target/classes) or, for AARs
#     only on the test class path, $TEST_CLASSES_DIR: these folders come first on the class paths of
#     kotlinc, javac and surefire, which is how the AARs' classes reach them
#  3. aapt: compile src/main/res + every AAR's res/ (overlays, app first) against framework-res.apk:
#       - R.java for the manifest package, for $EXTRA_PACKAGES and for each AAR package that has
#         resources, all holding the same ids
#       - $OUT_DIR/resources.apk (binary resources + manifest + assets) for Robolectric
#       - $OUT_DIR/R.txt
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail

: "${BASEDIR:?}" "${AAR_FILES_DIR:?}" "${AAR_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${R_DIR:?}" "${OUT_DIR:?}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "$tool not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

shopt -s nullglob
mkdir -p "$AAR_DIR" "$CLASSES_DIR"

# ---- 1 + 2: unpack AARs, extract their classes -------------------------------------------------
mkdir -p "$TEST_CLASSES_DIR"
for d in "$AAR_DIR"/*/; do          # drop unpacked AARs that are no longer dependencies
  d=${d%/}; [ -f "$AAR_FILES_DIR/all/$(basename "$d").aar" ] || rm -rf "$d"
done
n=0
for f in "$AAR_FILES_DIR"/all/*.aar; do
  name=$(basename "$f" .aar)
  dest="$AAR_DIR/$name"
  if [ ! -f "$dest/.unpacked" ]; then
    rm -rf "$dest"; mkdir -p "$dest"
    unzip -qq -o "$f" -d "$dest" -x 'jni/*' 'lint.jar'
    # aapt2-era resource syntax that Debian's aapt (aapt1) rejects:
    #  <id name="x"/>                         -> <item type="id" name="x"/>   ("Found tag id where item is expected")
    #  <attr format="float" name="android:a"/> -> <attr name="android:a"/>    ("Attribute android:a has already been defined")
    for xml in "$dest"/res/values*/*.xml; do
      sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        "$xml"
    done
    touch "$dest/.unpacked"
    n=$((n+1))
  fi
  # classes: main-scope AARs -> target/classes, test-only AARs -> target/test-classes
  # (done on every run: cheap, and target/classes may have been cleaned on its own)
  if [ -f "$AAR_FILES_DIR/main/$name.aar" ]; then out="$CLASSES_DIR"; else out="$TEST_CLASSES_DIR"; fi
  for jar in "$dest/classes.jar" "$dest"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  done
done
echo "android.sh: $(ls "$AAR_FILES_DIR"/all/*.aar | wc -l) AARs ($(ls "$AAR_FILES_DIR"/main/*.aar | wc -l) main), $n newly unpacked into $AAR_DIR"

# ---- 3: aapt ---------------------------------------------------------------------------------------
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
rm -rf "$R_DIR"; mkdir -p "$R_DIR" "$OUT_DIR"

res_args=(-S "$BASEDIR/src/main/res")   # aapt: the first -S wins on duplicates -> the app's own res
packages=()
[ -n "${EXTRA_PACKAGES:-}" ] && IFS=: read -r -a packages <<<"$EXTRA_PACKAGES"

for aar in "$AAR_DIR"/*/; do
  aar=${aar%/}
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2 || true)
  has_res=false
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res"); has_res=true
  fi
  # a library needs its R class if it has resources or declares symbols in R.txt
  if [ -n "$pkg" ] && { $has_res || [ -s "$aar/R.txt" ]; }; then
    packages+=("$pkg")
  fi
done

app_pkg=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
extra=$(printf '%s\n' "${packages[@]}" | grep -v -x -F "$app_pkg" | sort -u | paste -sd: -)

assets_args=()
[ -d "$BASEDIR/src/main/assets" ] && assets_args=(-A "$BASEDIR/src/main/assets")

cmd=("$AAPT" package -f -m
  --auto-add-overlay
  -M "$MANIFEST"
  -I "$FRAMEWORK_RES"
  "${res_args[@]}"
  "${assets_args[@]}"
  -J "$R_DIR"
  --extra-packages "$extra"
  --output-text-symbols "$OUT_DIR"
  -F "$OUT_DIR/resources.apk")
printf '%q ' "${cmd[@]}" > "$OUT_DIR/aapt-command.txt"; echo >> "$OUT_DIR/aapt-command.txt"
echo "android.sh: aapt with $(( ${#res_args[@]} / 2 )) res dirs; R for $app_pkg + ${extra//:/ } (command: $OUT_DIR/aapt-command.txt)"
"${cmd[@]}"

echo "android.sh: wrote $OUT_DIR/resources.apk and $(find "$R_DIR" -name R.java | wc -l) R.java files"
