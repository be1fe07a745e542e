#!/usr/bin/env bash
# Starts the app (see README "Start"): prepares build/ if needed, then runs stubs.AppStart under
# Robolectric, which starts the content-server stand-in, the App, the launcher SplashActivity and
# the main screen, and prints the screen. Usage: bash scripts/start.sh [phone|pad]
set -euo pipefail
cd "$(dirname "$0")/.."
mode=${1:-phone}
case "$mode" in phone|pad) ;; *) echo "usage: bash scripts/start.sh [phone|pad]" >&2; exit 2 ;; esac
grep -qsxF "android_resource_apk=$(pwd)/build/resources.ap_" build/test-config/com/android/tools/test_config.properties \
  && [ -f build/libs/aars.jar ] || bash scripts/prepare.sh
mvn -q -B test -Dtest="AppStart#$mode"
