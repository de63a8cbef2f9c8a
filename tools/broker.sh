#!/usr/bin/env bash
# Starts Debian's mosquitto (MQTT 5) on 127.0.0.1:${MQTT_PORT:-1883} unless something listens there.
set -euo pipefail
port=${MQTT_PORT:-1883}
if (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null; then
  echo "broker: 127.0.0.1:$port already listening"
  exit 0
fi
conf=$(mktemp)
printf 'listener %s 127.0.0.1\nallow_anonymous true\n' "$port" > "$conf"
mosquitto -c "$conf" -d
for _ in $(seq 50); do
  (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null && { echo "broker: mosquitto on 127.0.0.1:$port"; exit 0; }
  sleep 0.1
done
echo "broker: mosquitto did not start" >&2
exit 1
