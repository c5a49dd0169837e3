// Stand-in for the channel SDK (sign-in, billing, real-name check), which is not rebuilt here.
// The order that the game hands to Lgame.payment.
package com.EldaLio.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentInfo {
    final Map<String, String> values = new LinkedHashMap<>();

    public void setBillNo(String billNo) {
        values.put("billNo", billNo);
    }

    public void setProductId(String productId) {
        values.put("productId", productId);
    }

    public void setExtraInfo(String extraInfo) {
        values.put("extraInfo", extraInfo);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setServerId(String serverId) {
        values.put("serverId", serverId);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setLevel(String level) {
        values.put("level", level);
    }

    public void setBalance(String balance) {
        values.put("balance", balance);
    }

    public void setCurrency(String currency) {
        values.put("currency", currency);
    }

    public void setVip(String vip) {
        values.put("vip", vip);
    }

    public void setPartyName(String partyName) {
        values.put("partyName", partyName);
    }

    public void setUserCode(String userCode) {
        values.put("userCode", userCode);
    }

    @Override
    public String toString() {
        return "PaymentInfo" + values;
    }
}
