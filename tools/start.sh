#!/usr/bin/env bash
# The start: starts the broker if needed (tools/broker.sh) and runs the app on the Robolectric host
# of stubs/host (a stand-in phone, EMM, user and MC agent; see README.md "Start").
# Usage: bash tools/start.sh [seconds] [maven options...]   (no seconds or 0: until Ctrl-C)
set -euo pipefail
cd "$(dirname "$0")/.."
seconds=${1:-0}
[ $# -gt 0 ] && shift
bash tools/broker.sh
exec mvn -B -q test -Dtest=AgentHost -Dsurefire.failIfNoSpecifiedTests=false -Dagent.seconds="$seconds" "$@"
