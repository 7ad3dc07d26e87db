// Stand-in for Huawei Mobile Services (HMS): the game player, play events and real-name information.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayersClient {

    /** The play events received, each as "eventType id". */
    public static final List<String> events = new ArrayList<>();
    /** The transactionIds that GAMEBEGIN gave, in order. */
    public static final List<String> transactionIds = new ArrayList<>();

    public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
        AuthAccount account = AccountAuthManager.getAuthResult();
        return account == null ? Task.answer("getGamePlayer", null, new ApiException(new Status(-1)))
                : Task.answer("getGamePlayer", new Player(account.playerId, account.displayName), null);
    }

    /** GAMEBEGIN answers a new transactionId. */
    public Task<String> submitPlayerEvent(String playerId, String id, String eventType) {
        events.add(eventType + " " + id);
        String answer = "{}";
        if (eventType.equals("GAMEBEGIN")) {
            String transactionId = UUID.randomUUID().toString();
            transactionIds.add(transactionId);
            answer = "{\"transactionId\":\"" + transactionId + "\"}";
        }
        return Task.answer("submitPlayerEvent", answer, null);
    }

    /** Answers only for a transactionId that GAMEBEGIN gave. */
    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        return transactionIds.contains(transactionId)
                ? Task.answer("getPlayerExtraInfo", new PlayerExtraInfo(AccountAuthManager.getAuthResult().adult), null)
                : Task.answer("getPlayerExtraInfo", null, new ApiException(new Status(-1)));
    }
}
