-- Database schema of the framework (PostgreSQL) with the rows the code expects.
-- It can be applied again to an existing database: it creates only what is missing and adds
-- only the rows that are not there yet.

CREATE SCHEMA IF NOT EXISTS framework;
CREATE SCHEMA IF NOT EXISTS policy;

-- Patch level of the schema; the highest patch_number must equal codedbVersion in framework.properties.
CREATE TABLE IF NOT EXISTS framework.db_version (
    patch_number integer PRIMARY KEY
);

-- Modules: an order above 0 needs a licence, 0 or below is free, below 0 is hidden on the client.
CREATE TABLE IF NOT EXISTS framework.app_module (
    tag varchar(64) PRIMARY KEY,
    name varchar(255) NOT NULL,
    description varchar(255),
    module_order integer NOT NULL DEFAULT 0,
    settings_item varchar(64)
);

CREATE TABLE IF NOT EXISTS framework.users (
    id_user bigserial PRIMARY KEY,
    username varchar(255) NOT NULL UNIQUE,
    password varchar(64),
    first_name varchar(255),
    last_name varchar(255),
    email varchar(255),
    address varchar(255),
    phone varchar(64),
    mobile varchar(64),
    user_type varchar(16) NOT NULL,
    ldap_user boolean NOT NULL DEFAULT false
);

CREATE TABLE IF NOT EXISTS framework.user_module_permission (
    id_user bigint NOT NULL REFERENCES framework.users (id_user) ON DELETE CASCADE,
    module_tag varchar(64) NOT NULL REFERENCES framework.app_module (tag) ON DELETE CASCADE,
    security_level varchar(16) NOT NULL,
    PRIMARY KEY (id_user, module_tag)
);

CREATE TABLE IF NOT EXISTS framework.ldap_configuration (
    id_ldap_configuration bigserial PRIMARY KEY,
    server_address varchar(255),
    server_port integer,
    use_ssl boolean NOT NULL DEFAULT false,
    authentication_type varchar(16),
    authentication_sasl_names varchar(255),
    domain_name varchar(255),
    organization_unit_attr varchar(255),
    organization_unit_value varchar(255),
    user_name_attribute varchar(255),
    user_object_class varchar(255),
    default_config varchar(32),
    group_name varchar(255),
    user_in_group boolean NOT NULL DEFAULT false,
    group_name_attribute varchar(255),
    group_object_class varchar(255),
    group_member_attribute varchar(255)
);

-- Settings per module (system_property) and per module and user (user_property).
CREATE TABLE IF NOT EXISTS framework.system_property (
    id_property bigserial PRIMARY KEY,
    module_tag varchar(64) NOT NULL,
    name varchar(255) NOT NULL,
    value_type varchar(16) NOT NULL DEFAULT 'TEXT',
    prop_value text NOT NULL,
    UNIQUE (module_tag, name)
);

CREATE TABLE IF NOT EXISTS framework.user_property (
    id_property bigserial PRIMARY KEY,
    module_tag varchar(64) NOT NULL,
    username varchar(255) NOT NULL,
    name varchar(255) NOT NULL,
    value_type varchar(16) NOT NULL DEFAULT 'TEXT',
    prop_value text NOT NULL,
    UNIQUE (module_tag, username, name)
);

CREATE TABLE IF NOT EXISTS framework.wizard_step (
    id_step bigint PRIMARY KEY,
    name varchar(255) NOT NULL,
    step_content varchar(64) NOT NULL,
    check_type varchar(64) NOT NULL,
    step_state varchar(16) NOT NULL DEFAULT 'INCOMPLETE',
    estimate_time bigint,
    mandatory boolean NOT NULL DEFAULT false,
    module_tag varchar(64) NOT NULL REFERENCES framework.app_module (tag)
);

CREATE TABLE IF NOT EXISTS policy.policy_snmp (
    id_policy_snmp bigserial PRIMARY KEY,
    name varchar(255) NOT NULL UNIQUE,
    port integer,
    timeout_ms bigint NOT NULL DEFAULT 0,
    retries integer,
    max_bulk_repetitions integer,
    snmp_version varchar(16),
    privilege varchar(16),
    community varchar(255),
    snmpv3_username varchar(255),
    snmpv3_security_level varchar(32),
    snmpv3_auth_protocol varchar(16),
    snmpv3_auth_password varchar(255),
    snmpv3_priv_protocol varchar(16),
    snmpv3_priv_password varchar(255)
);

CREATE TABLE IF NOT EXISTS framework.device_type (
    id_device_type bigserial PRIMARY KEY,
    name varchar(255) NOT NULL UNIQUE,
    description varchar(255),
    id_parent bigint REFERENCES framework.device_type (id_device_type)
);

CREATE TABLE IF NOT EXISTS framework.device (
    id_device bigserial PRIMARY KEY,
    name varchar(255),
    ip_address varchar(64) NOT NULL UNIQUE
);

CREATE TABLE IF NOT EXISTS framework.device_device_type (
    id_device bigint NOT NULL REFERENCES framework.device (id_device) ON DELETE CASCADE,
    id_device_type bigint NOT NULL REFERENCES framework.device_type (id_device_type),
    PRIMARY KEY (id_device, id_device_type)
);

-- The SNMP policy of each device.
CREATE TABLE IF NOT EXISTS policy.device_policy_snmp (
    id_device bigint PRIMARY KEY REFERENCES framework.device (id_device) ON DELETE CASCADE,
    id_policy_snmp bigint REFERENCES policy.policy_snmp (id_policy_snmp)
);

-- Display names of AS numbers, DSCP values, protocols and services.
CREATE TABLE IF NOT EXISTS framework.as_info (
    as_number bigint PRIMARY KEY,
    as_name varchar(255),
    as_description varchar(1024),
    edited boolean NOT NULL DEFAULT false
);

CREATE TABLE IF NOT EXISTS framework.dscp_info (
    dscp_number integer PRIMARY KEY,
    dscp_name varchar(255),
    dscp_description varchar(1024)
);

CREATE TABLE IF NOT EXISTS framework.protocol_info (
    protocol_number integer PRIMARY KEY,
    protocol_name varchar(255),
    protocol_description varchar(1024)
);

CREATE TABLE IF NOT EXISTS framework.service_info (
    id_service bigserial PRIMARY KEY,
    service_name varchar(255) NOT NULL UNIQUE,
    service_description varchar(1024)
);

-- A port belongs to one service only.
CREATE TABLE IF NOT EXISTS framework.service_port (
    id_service bigint NOT NULL REFERENCES framework.service_info (id_service) ON DELETE CASCADE,
    port integer NOT NULL UNIQUE
);

-- Rows the code expects.
INSERT INTO framework.db_version (patch_number) VALUES (1) ON CONFLICT DO NOTHING;

INSERT INTO framework.app_module (tag, name, description, module_order, settings_item) VALUES
    ('dashboard', 'Dashboard', 'Dashboard Overview', 0, NULL),
    ('netflow', 'NetFlow', 'NetFlow Analysis', 1, 'netflow'),
    ('alarm', 'Alarm', 'Alarms', 2, NULL),
    ('nms', 'Network', 'Network Monitoring', 3, 'nms'),
    ('mib', 'MIB', 'MIB Browser', 4, 'mib'),
    ('eventlog', 'Event Log', 'Event Log Analysis', 6, 'eventlog'),
    ('anomalydetection', 'Anomaly Detection', 'Anomaly Detection', 7, 'anomalydetection')
ON CONFLICT DO NOTHING;

-- admin / admin01 (the default password the wizard asks to change) and guest / guest.
INSERT INTO framework.users (username, password, first_name, last_name, user_type) VALUES
    ('admin', md5('admin01'), 'Admin', 'Administrator', 'ADMIN'),
    ('guest', md5('guest'), 'Guest', 'Guest', 'GUEST')
ON CONFLICT DO NOTHING;

INSERT INTO framework.user_module_permission (id_user, module_tag, security_level)
    SELECT u.id_user, m.tag, CASE WHEN u.user_type = 'ADMIN' THEN 'WRITE' ELSE 'READ' END
    FROM framework.users u CROSS JOIN framework.app_module m
    WHERE u.username IN ('admin', 'guest')
ON CONFLICT DO NOTHING;

-- Storage settings of the netflow and eventlog modules at their default values: the data storage
-- step of the wizard counts as done once one of them differs from its default.
INSERT INTO framework.system_property (module_tag, name, value_type, prop_value) VALUES
    ('eventlog', 'TRAP_DATABASE_SIZE', 'DOUBLE', '5'),
    ('eventlog', 'TRAP_DAYS_TO_KEEP', 'INTEGER', '30'),
    ('eventlog', 'SYSLOG_DATABASE_SIZE', 'DOUBLE', '5'),
    ('eventlog', 'SYSLOG_DAYS_TO_KEEP', 'INTEGER', '30'),
    ('netflow', 'DATABASE_MIN_WEEKS', 'INTEGER', '4'),
    ('netflow', 'MIN_FREE_SPACE', 'INTEGER', '10'),
    ('netflow', 'DATABASE_SIZE_GB', 'DOUBLE', '50'),
    ('netflow', 'ARCHIVE_MIN_DAYS', 'INTEGER', '30')
ON CONFLICT DO NOTHING;

-- The steps whose checkers this project holds (server/check), each linked to its module; the
-- product modules bring the rows of their own steps.
INSERT INTO framework.wizard_step (id_step, name, step_content, check_type, estimate_time, mandatory, module_tag) VALUES
    (1, 'Adding application users', 'appuser', 'USER_ADDED_CHECK', 5, false, 'netflow'),
    (2, 'Changing login credentials', 'logincredentials', 'DEFAULT_CREDENTIALS_CHECK', 2, true, 'netflow'),
    (3, 'Changing data storage', 'datastorage', 'DATABASE_SIZE_CONF_CHECK', 5, false, 'netflow'),
    (4, 'Adding an SNMP policy', 'snmppolicy', 'SNMP_POLICY_CHECK', 5, false, 'nms'),
    (5, 'Adding an e-mail server', 'mailserver', 'EMAIL_SETTINGS_CHECK', 3, false, 'netflow')
ON CONFLICT DO NOTHING;

INSERT INTO framework.device_type (name, description) VALUES
    ('Network', 'Network device'),
    ('Server', 'Server'),
    ('Workstation', 'Workstation'),
    ('Printer', 'Printer')
ON CONFLICT DO NOTHING;

INSERT INTO framework.device_type (name, description, id_parent)
    SELECT t.name, t.description, p.id_device_type
    FROM (VALUES ('Router', 'Router'), ('Switch', 'Switch'), ('Firewall', 'Firewall')) AS t (name, description)
    CROSS JOIN framework.device_type p
    WHERE p.name = 'Network'
ON CONFLICT DO NOTHING;

-- The DSCP names the display names screen starts from (its "Reset to defaults" list).
INSERT INTO framework.dscp_info (dscp_number, dscp_name, dscp_description) VALUES
    (0, 'default', 'default'), (8, 'CS1', 'Class Selector 1'), (10, 'AF11', 'Assured Forwarding'),
    (12, 'AF12', 'Assured Forwarding'), (14, 'AF13', 'Assured Forwarding'), (16, 'CS2', 'Class Selector 2'),
    (18, 'AF21', 'Assured Forwarding'), (20, 'AF22', 'Assured Forwarding'), (22, 'AF23', 'Assured Forwarding'),
    (24, 'CS3', 'Class Selector 3'), (26, 'AF31', 'Assured Forwarding'), (28, 'AF32', 'Assured Forwarding'),
    (30, 'AF33', 'Assured Forwarding'), (32, 'CS4', 'Class Selector 4'), (34, 'AF41', 'Assured Forwarding'),
    (36, 'AF42', 'Assured Forwarding'), (38, 'AF43', 'Assured Forwarding'), (40, 'CS5', 'Class Selector 5'),
    (46, 'EF', 'Expedited Forwarding'), (48, 'CS6', 'Class Selector 6'), (56, 'CS7', 'Class Selector 7')
ON CONFLICT DO NOTHING;
