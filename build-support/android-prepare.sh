#!/usr/bin/env bash
# Android build step, run by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin:list has written the resolved AARs to $BUILD_DIR/android/aars.txt.
#
#  1. Unpacks every AAR of the closure (once per version) into target/android/aars/, rewriting
#     the few aapt2-only spellings in their res/ that aapt v1 rejects (normalize_res).
#  2. Class path: the classes.jar (+ libs/*.jar) of compile/runtime AARs are extracted into
#     target/android/classes, those of test-only AARs (androidx.test:monitor ...) into
#     target/android/test-classes. pom.xml (gmavenplus, phase generate-sources) adds both to the
#     project's resolved dependencies, so kapt, kotlinc, javac, surefire and exec all see them.
#     (Not target/classes: kapt drops its output directory from its class path, and kotlinc cannot
#     resolve nested classes that sit in its own -d directory.)
#  3. Runs Debian's aapt (v1) over the app's res/ + every library's res/ against the API 29
#     framework-res.apk -> target/android/resources.ap_ (resources.arsc, compiled XML, assets: what
#     Robolectric loads in binary resource mode) and R.txt (every symbol with its final id).
#     From R.txt it writes R.java for the app package (all symbols) and for every library package
#     whose AAR has a non-empty R.txt (just the symbols in it; the package comes from the AAR's
#     AndroidManifest.xml) into target/generated-sources/aapt, and compiles them into
#     target/android/classes. (aapt's own --extra-packages does the same job but writes every symbol into
#     every library's R.java: ~2 MB of Java per library.)
#  4. Copies src/{main,test}/java to target/android/src/{main,test}/java, leaving out every path
#     listed in build-support/compile-exclude.txt; pom.xml's source directories are these copies.
#     The copy of BuildConfig.java gets the build type's DEBUG and SHOW_DEVHELP: true in debug.
#
# Inputs (environment): BASEDIR, BUILD_DIR, APP_PACKAGE, FRAMEWORK_RES, JAVA_HOME (for javac),
# BUILD_TYPE (release or debug; release when unset).
set -euo pipefail

: "${BASEDIR:?}" "${BUILD_DIR:?}" "${APP_PACKAGE:?}" "${FRAMEWORK_RES:?}"
AAPT=${AAPT:-aapt}
JAVAC=${JAVA_HOME:+$JAVA_HOME/bin/}javac
OUT=$BUILD_DIR/android
AARS_TXT=$OUT/aars.txt
EXPLODED=$OUT/aars
GEN=$BUILD_DIR/generated-sources/aapt
CLASSES=$OUT/classes              # compile/runtime AAR classes + all R classes
TEST_CLASSES=$OUT/test-classes    # test-only AAR classes
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
SRC_RES=$BASEDIR/src/main/res
SRC_ASSETS=$BASEDIR/src/main/assets
EXCLUDES=$BASEDIR/build-support/compile-exclude.txt
log() { echo "[android-prepare] $*"; }

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
[ -f "$AARS_TXT" ] || { echo "$AARS_TXT missing (maven-dependency-plugin:list runs first)" >&2; exit 1; }
# A different AAR set (version bump, new library) starts the class dirs and resources afresh, so
# that no class of a replaced version stays behind.
aar_set=$(grep ':aar:' "$AARS_TXT" | sed 's/^[[:space:]]*//' | sort)
if [ "$aar_set" != "$(cat "$OUT/aars.previous" 2>/dev/null)" ]; then
  rm -rf "$CLASSES" "$TEST_CLASSES" "$OUT/resources.ap_"
  printf '%s' "$aar_set" > "$OUT/aars.previous"
fi
mkdir -p "$EXPLODED" "$CLASSES" "$TEST_CLASSES"

# res/ folders are written for aapt2; rewrite what aapt v1 rejects:
#   <id name="x"/>                               -> <item type="id" name="x"/>
#   <attr format="float" name="android:alpha"/>  -> <attr name="android:alpha"/>  (in a styleable,
#                                                   aapt v1 won't re-declare a framework attr's format)
#   attr="@id/x" before x is declared            -> attr="@+id/x"  (aapt v1 has no forward refs)
#   res/navigation*/ (type added with aapt2)     -> res/xml*/, @navigation/ -> @xml/, and the names
#                                                   are listed in res.navigation (next to res/) so
#                                                   that R gets R.navigation.<name> (= R.xml.<name>)
normalize_res() {
  local res=$1 nd xd f n
  [ -d "$res" ] || return 0
  # watch-only variants whose base file sits in another library: aapt v1 calls them overlays with nothing to match
  find "$res" -maxdepth 1 -type d -name '*-watch*' -exec rm -rf {} +
  find "$res" -path '*/values*' -name '*.xml' -exec sed -E -i \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
  : > "$res.navigation"
  for nd in "$res"/navigation*; do
    [ -d "$nd" ] || continue
    xd=$res/xml${nd##*/navigation}
    mkdir -p "$xd"
    for f in "$nd"/*.xml; do
      n=${f##*/}
      [ -e "$xd/$n" ] && { echo "res: $n is in both ${nd##*/}/ and ${xd##*/}/ of $res" >&2; exit 1; }
      mv "$f" "$xd/"; echo "${n%.xml}" >> "$res.navigation"
    done
    rmdir "$nd"
  done
  if [ -s "$res.navigation" ]; then
    find "$res" -name '*.xml' -exec sed -i 's#@navigation/#@xml/#g' {} +
  fi
}

# gen_r PACKAGE SYMBOLS...: R.java with the given R.txt symbols, ids taken from the app's R.txt
gen_r() {
  local pkg=$1; shift
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; t[k] = $1; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    {
      k = $2 " " $3
      if (seen[k]++) next
      if (!(k in val)) { missing++; next }   # stale transitive symbol from an older dependency version
      if (!($2 in body)) types[++nt] = $2
      body[$2] = body[$2] "        public static final " t[k] " " $3 " = " val[k] ";\n"
    }
    END {
      if (missing) printf "[android-prepare] %s: %d symbol(s) of its R.txt are not in the linked resources (left out)\n", pkg, missing > "/dev/stderr"
      print "/* Generated by build-support/android-prepare.sh from aapt R.txt. Do not edit. */"
      print "package " pkg ";\n\npublic final class R {\n    private R() {}"
      for (i = 1; i <= nt; i++) printf "\n    public static final class %s {\n        private %s() {}\n%s    }\n", types[i], types[i], body[types[i]]
      print "}"
    }' "$OUT/R.txt" "$@" > "$GEN/${pkg//.//}/R.java"
}

# ---------------------------------------------------------------- 1+2: AARs -> class path, res dirs
res_dirs=()          # library res/ dirs in Maven's resolution order (a library before its deps)
asset_dirs=()
declare -A r_txts=() # package -> R.txt files of AARs that need an R class in that package
fingerprint=""       # the aapt inputs, to skip aapt when nothing changed
while IFS= read -r line; do
  line=${line#"${line%%[![:space:]]*}"}
  [[ $line == *:aar:* ]] || continue
  line=${line%% -- *}                                   # drop a " -- module ..." suffix
  IFS=: read -r g a _type v scope file <<<"$line"
  [ -f "$file" ] || { echo "AAR not found: $line" >&2; exit 1; }
  dir=$EXPLODED/$g/$a-$v
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir" "$dir/res.navigation"; mkdir -p "$dir"
    unzip -q -o "$file" -d "$dir"
    normalize_res "$dir/res"
    touch "$dir/.unpacked"
  fi
  if [ "$scope" = test ]; then target=$TEST_CLASSES; else target=$CLASSES; fi
  marker=$target/META-INF/aar-classes/$g:$a-$v
  if [ ! -f "$marker" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # (stdout only says "caution: excluded filename not matched")
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' -d "$target" >/dev/null || [ $? -eq 1 ]   # 1: a warning, e.g. an empty classes.jar
    done
    mkdir -p "${marker%/*}"; touch "$marker"
  fi
  [ "$scope" = test ] && continue                       # test-only AARs: classes, no resources
  [ -d "$dir/res" ] && res_dirs+=("$dir/res")
  [ -d "$dir/assets" ] && asset_dirs+=("$dir/assets")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && r_txts[$pkg]+="$dir/R.txt "
  fi
  fingerprint+="$g:$a:$v "
done < "$AARS_TXT"

# ---------------------------------------------------------------- 3: aapt -> resources.ap_, R
changed=$(find "$MANIFEST" "$SRC_RES" "$SRC_ASSETS" "$FRAMEWORK_RES" "$0" -newer "$OUT/resources.ap_" 2>/dev/null | head -1 || true)
if [ -f "$OUT/resources.ap_" ] && [ -z "$changed" ] && [ "$(cat "$OUT/aapt.inputs" 2>/dev/null)" = "$fingerprint" ] &&
   [ -f "$CLASSES/${APP_PACKAGE//.//}/R.class" ]; then
  log "resources up to date"
else
  rm -rf "$OUT/assets" "$OUT/res-app" "$OUT/res-app.navigation" "$OUT/aapt-java" "$GEN" "$OUT/resources.ap_"
  mkdir -p "$OUT/assets" "$OUT/aapt-java" "$GEN"
  # aapt takes one asset dir: merge the libraries' and the app's (the app's win)
  for d in ${asset_dirs[@]+"${asset_dirs[@]}"}; do cp -R "$d/." "$OUT/assets/"; done
  [ -d "$SRC_ASSETS" ] && cp -R "$SRC_ASSETS/." "$OUT/assets/"
  # the app's res/ gets the same treatment as the libraries'
  [ -d "$SRC_RES" ] && cp -R "$SRC_RES" "$OUT/res-app" && normalize_res "$OUT/res-app"

  args=(package -f -m --auto-add-overlay --no-crunch
        -M "$MANIFEST" -I "$FRAMEWORK_RES" -F "$OUT/resources.ap_" -A "$OUT/assets"
        -J "$OUT/aapt-java" --output-text-symbols "$OUT")
  [ -d "$OUT/res-app" ] && args+=(-S "$OUT/res-app")    # first -S wins: the app overrides libraries
  for d in ${res_dirs[@]+"${res_dirs[@]}"}; do args+=(-S "$d"); done
  log "aapt: app + ${#res_dirs[@]} library res/ dirs against $(basename "$FRAMEWORK_RES")"
  if ! "$AAPT" "${args[@]}" > "$OUT/aapt.log" 2>&1; then
    cat "$OUT/aapt.log" >&2; echo "[android-prepare] aapt failed" >&2; exit 1
  fi
  grep -v -e '^$' -e 'skipping file' "$OUT/aapt.log" | head -20 || true

  # R.navigation.<name> = R.xml.<name> for the navigation graphs folded into xml/
  cat "$OUT/res-app.navigation" "${res_dirs[@]/%/.navigation}" 2>/dev/null | sort -u | while read -r n; do
    [ -n "$n" ] && awk -v n="$n" '$1 == "int" && $2 == "xml" && $3 == n { print "int navigation " n " " $4 }' "$OUT/R.txt"
  done >> "$OUT/R.txt"

  gen_r "$APP_PACKAGE" "$OUT/R.txt"
  # packages of the app's own code that read the app's resources through an R of their own
  for pkg in ${EXTRA_R_PACKAGES:-}; do gen_r "$pkg" "$OUT/R.txt"; done
  for pkg in "${!r_txts[@]}"; do
    # shellcheck disable=SC2086
    gen_r "$pkg" ${r_txts[$pkg]}
  done
  log "R classes: $APP_PACKAGE + ${#r_txts[@]} library packages"
  find "$GEN" -name R.java > "$OUT/r-sources.txt"
  "$JAVAC" --release 17 -nowarn -encoding UTF-8 -d "$CLASSES" @"$OUT/r-sources.txt"
  printf '%s' "$fingerprint" > "$OUT/aapt.inputs"
fi

# ---------------------------------------------------------------- 4: sources minus the exclude list
# compile-exclude.txt: one path per line, relative to the project root (src/main/java/... or
# src/test/java/...); '#' starts a comment; shell globs work (src/main/java/com/x/legacy/*).
patterns=()
if [ -f "$EXCLUDES" ]; then
  while IFS= read -r p || [ -n "$p" ]; do
    p=${p%%#*}; p=${p#"${p%%[![:space:]]*}"}; p=${p%"${p##*[![:space:]]}"}
    [ -n "$p" ] && patterns+=("$p")
  done < "$EXCLUDES"
fi
excluded=()
for set in main test; do
  src=src/$set/java
  dst=$OUT/src/$set/java
  rm -rf "$dst"; mkdir -p "$dst"
  [ -d "$BASEDIR/$src" ] || continue
  while IFS= read -r -d '' f; do
    rel=${f#"$BASEDIR/"}
    skip=0
    for p in ${patterns[@]+"${patterns[@]}"}; do
      # shellcheck disable=SC2053
      [[ $rel == $p ]] && { skip=1; break; }
    done
    if [ "$skip" = 1 ]; then excluded+=("$rel"); continue; fi
    mkdir -p "$dst/$(dirname "${rel#"$src/"}")"
    cp -p "$f" "$dst/${rel#"$src/"}"
  done < <(find "$BASEDIR/$src" -type f \( -name '*.kt' -o -name '*.java' \) -print0)
done
debug=false; [ "${BUILD_TYPE:-release}" = debug ] && debug=true
sed -i -E "s/(DEBUG|SHOW_DEVHELP) = (true|false);/\1 = $debug;/" "$OUT/src/main/java/${APP_PACKAGE//.//}/BuildConfig.java"
log "build type: ${BUILD_TYPE:-release}"
# stand-ins (stubs/): stubs/libs/ for libraries the app links (main), stubs/backend/ for the servers the tests and the launcher start (test)
[ -d "$BASEDIR/stubs/libs" ] && cp -R "$BASEDIR/stubs/libs/." "$OUT/src/main/java/"
[ -d "$BASEDIR/stubs/backend" ] && cp -R "$BASEDIR/stubs/backend/." "$OUT/src/test/java/"
log "sources: ${#excluded[@]} file(s) left out by build-support/compile-exclude.txt"
for f in ${excluded[@]+"${excluded[@]}"}; do log "  excluded: $f"; done
