#!/usr/bin/env bash
# Starts the app: its launcher activity in Robolectric, once the start's files compile.
set -euo pipefail
cd "$(dirname "$0")/.."
for f in com/seltafen/SplashActivity.kt com/seltafen/USLApp.java; do
  if grep -qx "$f" build/excluded.txt; then
    echo "The start can't run yet: $f doesn't compile (see build/excluded.txt)."
    exit 1
  fi
done
echo "The start's files compile; the runner comes with the start issue."
exit 1
