package com.hg6kwan.mergeSdk.merge.param;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the HG6kwan channel SDK's role report; toString lists the fields that were set.
 */
public class UserExtraData {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setDataType(String value) { fields.put("dataType", value); }
    public void setUserID(String value) { fields.put("userID", value); }
    public void setRoleID(String value) { fields.put("roleID", value); }
    public void setRoleName(String value) { fields.put("roleName", value); }
    public void setRoleLevel(String value) { fields.put("roleLevel", value); }
    public void setRoleCTime(String value) { fields.put("roleCTime", value); }
    public void setPayLevel(String value) { fields.put("payLevel", value); }
    public void setServerID(String value) { fields.put("serverID", value); }
    public void setServerName(String value) { fields.put("serverName", value); }
    public void setUserName(String value) { fields.put("userName", value); }
    public void setExtension(String value) { fields.put("extension", value); }

    @Override
    public String toString() {
        return fields.toString();
    }
}
