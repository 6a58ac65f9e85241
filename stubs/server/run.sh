#!/usr/bin/env bash
# Starts the stub server (StubServer.java) in the background unless PORT (default 18080) already answers,
# waits until it does, and prints its pid. Key and trust stores and the log go to /tmp/pixelweather-stub.
PORT=${1:-18080}
DIR=/tmp/pixelweather-stub
cd "$(dirname "$0")/../.." || exit 1
mkdir -p "$DIR"
up() { (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; }
if ! up; then
  nohup java stubs/server/StubServer.java "$PORT" "$DIR" > "$DIR/server.log" 2>&1 &
  echo $! > "$DIR/pid"
  for i in $(seq 300); do up && break; sleep 0.2; done
  up || { echo "stub server did not start; see $DIR/server.log" >&2; exit 1; }
fi
cat "$DIR/pid"
