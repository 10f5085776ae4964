#!/usr/bin/env bash
# Stand-in native libraries: builds libffmpeg.so (JNI of TranscodeCmd, runs Debian's ffmpeg) and the
# empty libencode.so and libgame.so into OUT_DIR.  usage: build.sh OUT_DIR   (needs gcc and a JDK)
set -euo pipefail
OUT=${1:?usage: build.sh OUT_DIR}
HERE=$(cd "$(dirname "$0")" && pwd)
JDK=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
[ -f "$JDK/include/jni.h" ] || { echo "no jni.h under $JDK/include: set JAVA_HOME to a JDK" >&2; exit 1; }
command -v gcc >/dev/null || { echo "gcc not found: apt-get install gcc" >&2; exit 1; }
mkdir -p "$OUT"
gcc -shared -fPIC -O2 -Wall -I"$JDK/include" -I"$JDK/include/linux" -o "$OUT/libffmpeg.so" "$HERE/ffmpeg.c"
gcc -shared -fPIC -O2 -o "$OUT/libencode.so" "$HERE/empty.c"
gcc -shared -fPIC -O2 -o "$OUT/libgame.so" "$HERE/empty.c"
