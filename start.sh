#!/usr/bin/env bash
# Starts the application: creates the database from src/main/resources/schema.sql when it is
# missing, then builds the war (with the GWT client) and runs it in Jetty at
# http://localhost:${PORT:-8080}/elrerio/
# Settings (environment): FRAMEWORK_DB_URL, FRAMEWORK_DB_USER, FRAMEWORK_DB_PASSWORD,
# FRAMEWORK_HOME, FRAMEWORK_LICENSE_DIR, PORT.
set -euo pipefail
cd "$(dirname "$0")"

url=${FRAMEWORK_DB_URL:-jdbc:postgresql://127.0.0.1:5432/framework}
[[ $url =~ ^jdbc:postgresql://([^:/]+)(:([0-9]+))?/([^?]+) ]] || { echo "Cannot read $url" >&2; exit 1; }
export PGHOST=${BASH_REMATCH[1]} PGPORT=${BASH_REMATCH[3]:-5432}
export PGUSER=${FRAMEWORK_DB_USER:-postgres} PGPASSWORD=${FRAMEWORK_DB_PASSWORD:-}
db=${BASH_REMATCH[4]}

if ! psql -d postgres -tAc "SELECT 1 FROM pg_database WHERE datname='$db'" | grep -q 1; then
  createdb "$db"
  psql -q -v ON_ERROR_STOP=1 -d "$db" -f src/main/resources/schema.sql
fi

exec mvn -B -DskipTests -Djetty.http.port="${PORT:-8080}" jetty:run-war
