#!/bin/sh
# Starts the app under Robolectric (the host): tools/start.sh [ACTIVITY] ["key=value;key=value"]
# ACTIVITY is a class name, or ".Name" relative to the app package; none starts the launcher.
# Real pixels need Robolectric's NATIVE graphics, whose native library ships for x86_64 Linux only.
cd "$(dirname "$0")/.." || exit 1
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE
[ "$mode" = LEGACY ] && echo "start: $(uname -m) has no native graphics library: default graphics mode, the PNG stays blank"
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Drobolectric.graphicsMode=$mode -Dstart.activity="${1:-}" -Dstart.extras="${2:-}"
