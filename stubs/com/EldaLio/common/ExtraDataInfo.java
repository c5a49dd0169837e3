// Stand-in for the channel SDK (sign-in, billing, real-name check), which is not rebuilt here.
// The role data that the game hands to Lgame.setExtraData.
package com.EldaLio.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExtraDataInfo {
    final Map<String, String> values = new LinkedHashMap<>();

    public void setScene_Id(String sceneId) {
        values.put("sceneId", sceneId);
    }

    public void setProcessId(String processId) {
        values.put("processId", processId);
    }

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setRoleTime(String roleTime) {
        values.put("roleTime", roleTime);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setServerId(String serverId) {
        values.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setLevel(String level) {
        values.put("level", level);
    }

    public void setBalance(String balance) {
        values.put("balance", balance);
    }

    public void setVip(String vip) {
        values.put("vip", vip);
    }

    public void setCurrency(String currency) {
        values.put("currency", currency);
    }

    public void setPower(String power) {
        values.put("power", power);
    }

    public void setUserCode(String userCode) {
        values.put("userCode", userCode);
    }

    @Override
    public String toString() {
        return "ExtraDataInfo" + values;
    }
}
