CREATE TABLE IF NOT EXISTS sat (
    sat_id VARCHAR(64) PRIMARY KEY,
    sys_resource_id VARCHAR(64),
    name VARCHAR(255),
    code VARCHAR(64),
    status VARCHAR(16),
    create_time VARCHAR(32),
    owner_id VARCHAR(64),
    type VARCHAR(16),
    leaf VARCHAR(16),
    mid VARCHAR(16)
);
CREATE TABLE IF NOT EXISTS jsjg (
    jsjg_id VARCHAR(64) PRIMARY KEY,
    sat_id VARCHAR(64),
    jsjg_name VARCHAR(255),
    jsjg_code VARCHAR(64),
    is_time_range VARCHAR(16),
    start_time VARCHAR(32),
    end_time VARCHAR(32)
);
CREATE TABLE IF NOT EXISTS tm (
    tm_param_id VARCHAR(64) PRIMARY KEY,
    sat_id VARCHAR(64),
    tm_param_num VARCHAR(64),
    tm_param_name VARCHAR(255),
    tm_param_code VARCHAR(64),
    tm_param_type VARCHAR(16),
    tm_param_bdh VARCHAR(64),
    create_user VARCHAR(64),
    create_time VARCHAR(32),
    struct VARCHAR(255)
);
