#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources).
#   android-prepare.sh <basedir> <build-dir>
# Expects maven-dependency-plugin to have copied the AARs to
#   <build-dir>/aar/main/*.aar  (compile scope)   and  <build-dir>/aar/test/*.aar (test-only)
# Does:
#   1. installs Debian's aapt + android-framework-res if missing (root only)
#   2. explodes every AAR; merges classes.jar (+ libs/*.jar) of main AARs into
#      <build-dir>/classes and of test AARs into <build-dir>/test-classes
#   3. runs aapt over the app's res + every main AAR's res, producing
#      <build-dir>/generated-sources/r/**/R.java (app + one R per AAR package)
#      and the binary resource apk <build-dir>/resources.ap_
set -euo pipefail

BASE=${1:?basedir}
OUT=${2:?build dir}
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

# --- 1. tools -------------------------------------------------------------
MISSING=()
command -v aapt >/dev/null 2>&1 || MISSING+=(aapt)
[ -f "$FRAMEWORK_RES" ] || MISSING+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || MISSING+=(unzip)
if [ ${#MISSING[@]} -gt 0 ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
    echo "android-prepare: installing ${MISSING[*]}" >&2
    export DEBIAN_FRONTEND=noninteractive
    mkdir -p "$OUT"
    LOG="$OUT/apt-install.log"
    { apt-get install -y -q "${MISSING[@]}" \
        || { apt-get update -q && apt-get install -y -q "${MISSING[@]}"; }; } >"$LOG" 2>&1 \
      || { cat "$LOG" >&2; echo "android-prepare: apt-get failed" >&2; exit 1; }
  else
    echo "android-prepare: missing ${MISSING[*]}; run: apt-get install -y ${MISSING[*]}" >&2
    exit 1
  fi
fi

# --- 2. explode AARs ------------------------------------------------------
unzip_classes() { # $1 = jar, $2 = destination; drops META-INF/ (version markers only)
  if unzip -Z1 "$1" | grep '^META-INF/' >/dev/null; then
    unzip -qo "$1" -d "$2" -x 'META-INF/*'
  else
    unzip -qo "$1" -d "$2"
  fi
}

explode() { # $1 = main|test, $2 = class output dir
  local scope=$1 classes=$2 aar dir
  mkdir -p "$classes"
  shopt -s nullglob
  for aar in "$OUT/aar/$scope"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip_classes "$dir/classes.jar" "$classes"
    fi
    for jar in "$dir"/libs/*.jar; do
      unzip_classes "$jar" "$classes"
    done
  done
  shopt -u nullglob
}
explode main "$OUT/classes"
explode test "$OUT/test-classes"

# --- 3. aapt --------------------------------------------------------------
RES_ARGS=(-S "$BASE/001_app/src/main/res")   # first -S wins on conflicts
PACKAGES=(com.eltero.lqsdk)   # the code imports R from the SDK package
shopt -s nullglob
for manifest in "$OUT/aar/main"/*/AndroidManifest.xml; do
  dir=$(dirname "$manifest")
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  # an R class is needed only for AARs whose code references resources (non-empty R.txt)
  if [ -s "$dir/R.txt" ]; then
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
  fi
done
shopt -u nullglob
ASSET_ARGS=()
[ -d "$BASE/001_app/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/001_app/src/main/assets")
[ -d "$OUT/engine-assets" ] && ASSET_ARGS+=(-A "$OUT/engine-assets")   # stubs/native/build-libs.sh

GEN="$OUT/generated-sources/r"
rm -rf "$GEN"
mkdir -p "$GEN"
EXTRA=()
if [ ${#PACKAGES[@]} -gt 0 ]; then
  EXTRA=(--extra-packages "$(IFS=:; echo "${PACKAGES[*]}")")
fi

aapt package -f -m --auto-add-overlay \
  -M "$BASE/001_app/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  -F "$OUT/resources.ap_" \
  "${EXTRA[@]}"
