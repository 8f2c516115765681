-- Stand-in XMPP server config for Debian's prosody (the app's openfire.chat.example, service chat.example).
-- stubs/run.sh starts it on 127.0.0.1:6222 with its data under $PROSODY_DATA.
run_as_root = true
data_path = ENV_PROSODY_DATA
pidfile = ENV_PROSODY_DATA .. "/prosody.pid"
interfaces = { "127.0.0.1" }
c2s_ports = { 6222 }
s2s_ports = { }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
allow_registration = true
min_seconds_between_registrations = 0
log = { info = ENV_PROSODY_DATA .. "/prosody.log" }
modules_enabled = { "roster"; "saslauth"; "disco"; "register"; "ping"; "presence"; "offline" }
modules_disabled = { "s2s"; "tls" }
VirtualHost "chat.example"
