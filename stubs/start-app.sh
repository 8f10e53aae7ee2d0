#!/usr/bin/env bash
# Starts the app under Robolectric, its host here, with the capability-service stand-in running
# on 127.0.0.1 (port CAPABILITY_PORT, default 8089): launches MainActivity, prints the About
# screen's texts and taps the privacy link.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${CAPABILITY_PORT:-8089}
mvn -B -q test-compile
java -cp "$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar" stubs/CapabilityService.java "$port" &
stub=$!
trap 'kill $stub' EXIT
mvn -B -q test -Dtest=StartApp -Dcapability.address="127.0.0.1:$port"
