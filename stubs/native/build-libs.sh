#!/usr/bin/env bash
# Stand-in for the game engine's native libraries (Cocos2d-x, ffmpeg, fmod, lua, patcher, game).
# Builds each name that LauncherActivity and GameActivity System.load() as an empty shared
# library for this machine, so the JVM under Robolectric can load them. They hold no engine code.
# pom.xml gives the assets folder libs/<abi> that aapt packs, from which LauncherActivity installs them.
#   build-libs.sh <output dir>
set -euo pipefail
OUT=${1:?output dir}
mkdir -p "$OUT"
SRC=$(mktemp --suffix=.c)
echo 'void engine_stand_in(void) {}' > "$SRC"
for name in gnustl_shared avutil-55 swresample-2 avcodec-57 avformat-57 swscale-4 cocos2d fmod \
    cocosdenshion extension marsfs lua luaengine cg crypto ssl game patcher; do
  [ -f "$OUT/lib$name.so" ] || gcc -shared -fPIC -o "$OUT/lib$name.so" "$SRC"
done
rm -f "$SRC"
