/*
 * Handles a successful response to PriceLoader.refreshPrices. It parses the body as a JSON object,
 * writes thirty values through the loader's setters, runs the caller's Runnable, then records the
 * refresh time that throttles the next refresh. Unlike PriceLoader.onSuccess it never sets the
 * loader's loaded flag, so hasChanges still returns false when only refreshes, and not the
 * constructor's request, have succeeded.
 */
package pw.mirivia.config;

import com.badlogic.gdx.utils.Json;

import java.util.HashMap;

import pw.mirivia.f.SuccessListener;

final class PriceLoadCallback implements SuccessListener {
  private Runnable $callback;
  private PriceLoader $loader;
  PriceLoadCallback(PriceLoader loader, Runnable callback) {
    this.$loader = loader;
    this.$callback = callback;
  }
  @Override
  public final boolean onSuccess(String json) {
    // Each value is cast to String, so the prices file must quote its numbers. A missing key gives
    // null, and Integer.parseInt throws NumberFormatException; the setters already run stay
    // applied, and the callback and timestamp are skipped.
    HashMap map = (HashMap)(new Json()).fromJson(HashMap.class, json);
    this.$loader.setNickskinCreate(Integer.parseInt((String)map.get("nickskin_create")));
    this.$loader.setNickskinEdit(Integer.parseInt((String)map.get("nickskin_edit")));
    this.$loader.setNickskinUpgrade(Integer.parseInt((String)map.get("nickskin_upgrade")));
    this.$loader.setNickskinHdCreate(Integer.parseInt((String)map.get("nickskinhd_create")));
    this.$loader.setNickskinHdEdit(Integer.parseInt((String)map.get("nickskinhd_edit")));
    this.$loader.setNickpassCreate(Integer.parseInt((String)map.get("nickpass_create")));
    this.$loader.setNickpassEdit(Integer.parseInt((String)map.get("nickpass_edit")));
    this.$loader.setClanskinCreate(Integer.parseInt((String)map.get("clanskin_create")));
    this.$loader.setClanskinEdit(Integer.parseInt((String)map.get("clanskin_edit")));
    this.$loader.setClanpassCreate(Integer.parseInt((String)map.get("clanpass_create")));
    this.$loader.setClanpassEdit(Integer.parseInt((String)map.get("clanpass_edit")));
    this.$loader.setInvisibleNickCreate(Integer.parseInt((String)map.get("invisiblenick_create")));
    this.$loader.setRotatingskinCreate(Integer.parseInt((String)map.get("rotatingskin_create")));
    // Keys with the _normal suffix fill the normal prices that hasChanges compares against the
    // current ones set above.
    this.$loader.setNickskinCreateNormal(Integer.parseInt((String)map.get("nickskin_create_normal")));
    this.$loader.setNickskinEditNormal(Integer.parseInt((String)map.get("nickskin_edit_normal")));
    this.$loader.setNickskinUpgradeNormal(Integer.parseInt((String)map.get("nickskin_upgrade_normal")));
    this.$loader.setNickskinHdCreateNormal(Integer.parseInt((String)map.get("nickskinhd_create_normal")));
    this.$loader.setNickskinHdEditNormal(Integer.parseInt((String)map.get("nickskinhd_edit_normal")));
    this.$loader.setNickpassCreateNormal(Integer.parseInt((String)map.get("nickpass_create_normal")));
    this.$loader.setNickpassEditNormal(Integer.parseInt((String)map.get("nickpass_edit_normal")));
    this.$loader.setClanskinCreateNormal(Integer.parseInt((String)map.get("clanskin_create_normal")));
    this.$loader.setClanskinEditNormal(Integer.parseInt((String)map.get("clanskin_edit_normal")));
    this.$loader.setClanpassCreateNormal(Integer.parseInt((String)map.get("clanpass_create_normal")));
    this.$loader.setClanpassEditNormal(Integer.parseInt((String)map.get("clanpass_edit_normal")));
    this.$loader.setInvisibleNickCreateNormal(Integer.parseInt((String)map.get("invisiblenick_create_normal")));
    this.$loader.setRotatingskinCreateNormal(Integer.parseInt((String)map.get("rotatingskin_create_normal")));
    // The last four values are stored too but take no part in hasChanges.
    this.$loader.setItemTransfer(Integer.parseInt((String)map.get("itemtransfer")));
    this.$loader.setPtsTransferPercent(Integer.parseInt((String)map.get("ptstransfer_percent")));
    this.$loader.setPtsTransferMinimumToSend(Integer.parseInt((String)map.get("ptstransfer_minimum_to_send")));
    this.$loader.setCashbackStickers(Integer.parseInt((String)map.get("cashback_stickers")));
    // The callback runs before the timestamp is written, so if it throws, lastUpdate keeps its
    // older value and the next refreshPrices is not held back.
    this.$callback.run();
    // refreshPrices measures its 60 second wait from this value.
    this.$loader.$lastUpdate = System.currentTimeMillis();
    return true;
  }
}
