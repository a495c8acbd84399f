/*
 * Keeps the prices for nick and clan skins, passwords, invisible nicks and rotating skins, each as
 * a current value and a normal value. It also keeps item transfer, points transfer and sticker
 * cashback numbers, all read from a JSON prices file on the game server. The constructor sends the
 * first GET at once and handles the result itself: onSuccess fills every field, sets loaded and
 * stamps lastUpdate. refreshPrices fetches the same file again, at most once a minute, through
 * separate listener objects that write back through the setters.
 */
package pw.mirivia.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import pw.mirivia.d.GameContext;
import pw.mirivia.d.TimeUtil;
import pw.mirivia.f.ApiUrls;
import pw.mirivia.f.CompleteListener;
import pw.mirivia.http.ErrorListener;
import pw.mirivia.http.HttpRequest;
import pw.mirivia.f.SuccessListener;

public final class PriceLoader implements ErrorListener, SuccessListener, CompleteListener {
  /**
   * Current prices, filled from the keys without a _normal suffix; all stay 0 until a response has
   * been parsed.
   */
  private int $nickskinHdCreate;
  private int $nickskinCreate;
  private int $nickskinHdEdit;
  private int $nickskinUpgrade;
  private int $nickskinEdit;
  private int $nickpassCreate;
  private int $nickpassEdit;
  private int $clanskinCreate;
  private int $clanskinEdit;
  private int $clanpassCreate;
  private int $clanpassEdit;
  private int $invisibleNickCreate;
  private int $rotatingskinCreate;
  /**
   * Milliseconds of the last fully parsed response; it is package-private so PriceLoadCallback can
   * set it. It starts at 0, so the first refreshPrices call passes the one-minute check.
   */
  long $lastUpdate;
  /**
   * Normal prices from the _normal keys; hasChanges compares each one against its current
   * counterpart.
   */
  private int $nickskinHdCreateNormal;
  private int $nickskinCreateNormal;
  private int $nickskinHdEditNormal;
  private int $nickskinUpgradeNormal;
  private int $nickskinEditNormal;
  private int $nickpassCreateNormal;
  private int $nickpassEditNormal;
  private int $clanskinCreateNormal;
  private int $clanskinEditNormal;
  private int $clanpassCreateNormal;
  private int $clanpassEditNormal;
  private int $invisibleNickCreateNormal;
  private int $rotatingskinCreateNormal;
  /**
   * These are read from the same response but left out of hasChanges.
   */
  private int $itemTransfer;
  private int $ptsTransferPercent;
  private int $ptsTransferMinimumToSend;
  private int $cashbackStickers;
  /**
   * Set only by this class's onSuccess, that is by the constructor's request; refreshes through
   * PriceLoadCallback leave it unchanged.
   */
  private boolean $loaded = false;
  public PriceLoader() {
    // The request goes out from the constructor, so a new instance reports zero prices, and
    // hasChanges returns false, until the response arrives and parses.
    HttpRequest request = new HttpRequest("GET", ApiUrls.getBaseUrl() + "engine/formobile/prices.txt", (byte) 0);
    request.setSuccessListener((SuccessListener)this);
    request.setCompleteListener((CompleteListener)this);
    // All three callbacks of this first request come back to this instance: onSuccess, onComplete
    // and onError below.
    request.setErrorListener((ErrorListener)this);
    request.send();
  }
  /**
   * The callback runs only if the request is sent and its response parses completely; a throttled
   * call or a failed request never calls it.
   */
  public final void refreshPrices(final Runnable callback) {
    // Throttle example: with lastUpdate at 100000 and a call at 150000, the gap of 50000 is under
    // 60000, so the request is skipped after a log line and the callback never runs.
    if(System.currentTimeMillis() - this.$lastUpdate < 60000L) {
      Gdx.app.log("pricesUpdating", "Too early, need to wait 1 minute!");
    } else {
      // The timestamp, down to milliseconds, gives each refresh URL its own query string. Its
      // clock is TimeUtil's calendar, while the throttle above uses System.currentTimeMillis.
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
      GameContext.getTimeUtil();
      String timestamp = format.format(TimeUtil.getCalendar().getTime());
      HttpRequest request = new HttpRequest("GET", ApiUrls.getBaseUrl() + "engine/formobile/prices.txt?" + timestamp, (byte) 0);
      // New listener objects are made for each refresh: the success path parses in
      // PriceLoadCallback and runs the callback there, not in this class's onSuccess.
      request.setSuccessListener(new PriceLoadCallback(this, callback));
      request.setCompleteListener(new PriceCompleteListener(this));
      // Errors go to a PriceErrorListener holding this loader, not to onError here.
      request.setErrorListener(new PriceErrorListener(this));
      request.send();
    }
  }
  public final int getNickskinHdCreate() {
    return this.$nickskinHdCreate;
  }
  public final int getNickskinHdCreateNormal() {
    return this.$nickskinHdCreateNormal;
  }
  public final void setNickskinHdCreate(int value) {
    this.$nickskinHdCreate = value;
  }
  public final void setNickskinHdCreateNormal(int value) {
    this.$nickskinHdCreateNormal = value;
  }
  public final int getNickskinHdEdit() {
    return this.$nickskinHdEdit;
  }
  public final int getNickskinHdEditNormal() {
    return this.$nickskinHdEditNormal;
  }
  public final void setNickskinHdEdit(int value) {
    this.$nickskinHdEdit = value;
  }
  public final void setNickskinHdEditNormal(int value) {
    this.$nickskinHdEditNormal = value;
  }
  public final int getNickskinCreate() {
    return this.$nickskinCreate;
  }
  public final int getNickskinCreateNormal() {
    return this.$nickskinCreateNormal;
  }
  public final void setNickskinCreate(int value) {
    this.$nickskinCreate = value;
  }
  public final void setNickskinCreateNormal(int value) {
    this.$nickskinCreateNormal = value;
  }
  public final void setNickskinUpgrade(int value) {
    this.$nickskinUpgrade = value;
  }
  public final void setNickskinUpgradeNormal(int value) {
    this.$nickskinUpgradeNormal = value;
  }
  public final int getNickskinUpgrade() {
    return this.$nickskinUpgrade;
  }
  public final int getNickskinUpgradeNormal() {
    return this.$nickskinUpgradeNormal;
  }
  public final int getNickskinEdit() {
    return this.$nickskinEdit;
  }
  public final int getNickskinEditNormal() {
    return this.$nickskinEditNormal;
  }
  public final void setNickskinEdit(int value) {
    this.$nickskinEdit = value;
  }
  public final void setNickskinEditNormal(int value) {
    this.$nickskinEditNormal = value;
  }
  public final int getNickpassCreate() {
    return this.$nickpassCreate;
  }
  public final int getNickpassCreateNormal() {
    return this.$nickpassCreateNormal;
  }
  public final void setNickpassCreate(int value) {
    this.$nickpassCreate = value;
  }
  public final void setNickpassCreateNormal(int value) {
    this.$nickpassCreateNormal = value;
  }
  public final int getNickpassEdit() {
    return this.$nickpassEdit;
  }
  public final int getNickpassEditNormal() {
    return this.$nickpassEditNormal;
  }
  public final void setNickpassEdit(int value) {
    this.$nickpassEdit = value;
  }
  public final void setNickpassEditNormal(int value) {
    this.$nickpassEditNormal = value;
  }
  public final int getClanskinCreate() {
    return this.$clanskinCreate;
  }
  public final int getClanskinCreateNormal() {
    return this.$clanskinCreateNormal;
  }
  public final void setClanskinCreate(int value) {
    this.$clanskinCreate = value;
  }
  public final void setClanskinCreateNormal(int value) {
    this.$clanskinCreateNormal = value;
  }
  public final int getClanskinEdit() {
    return this.$clanskinEdit;
  }
  public final int getClanskinEditNormal() {
    return this.$clanskinEditNormal;
  }
  public final void setClanskinEdit(int value) {
    this.$clanskinEdit = value;
  }
  public final void setClanskinEditNormal(int value) {
    this.$clanskinEditNormal = value;
  }
  public final int getClanpassCreate() {
    return this.$clanpassCreate;
  }
  public final int getClanpassCreateNormal() {
    return this.$clanpassCreateNormal;
  }
  public final void setClanpassCreate(int value) {
    this.$clanpassCreate = value;
  }
  public final void setClanpassCreateNormal(int value) {
    this.$clanpassCreateNormal = value;
  }
  public final int getClanpassEdit() {
    return this.$clanpassEdit;
  }
  public final int getClanpassEditNormal() {
    return this.$clanpassEditNormal;
  }
  public final void setClanpassEdit(int value) {
    this.$clanpassEdit = value;
  }
  public final void setClanpassEditNormal(int value) {
    this.$clanpassEditNormal = value;
  }
  public final int getInvisibleNickCreate() {
    return this.$invisibleNickCreate;
  }
  public final int getInvisibleNickCreateNormal() {
    return this.$invisibleNickCreateNormal;
  }
  public final void setInvisibleNickCreate(int value) {
    this.$invisibleNickCreate = value;
  }
  public final void setInvisibleNickCreateNormal(int value) {
    this.$invisibleNickCreateNormal = value;
  }
  public final int getRotatingskinCreate() {
    return this.$rotatingskinCreate;
  }
  public final int getRotatingskinCreateNormal() {
    return this.$rotatingskinCreateNormal;
  }
  public final void setRotatingskinCreate(int value) {
    this.$rotatingskinCreate = value;
  }
  public final void setRotatingskinCreateNormal(int value) {
    this.$rotatingskinCreateNormal = value;
  }
  public final void setItemTransfer(int value) {
    this.$itemTransfer = value;
  }
  public final void setCashbackStickers(int value) {
    this.$cashbackStickers = value;
  }

  /** The sticker cashback in percent that every account gets. */
  public final int getCashbackStickers() {
    return this.$cashbackStickers;
  }
  public final void setPtsTransferPercent(int value) {
    this.$ptsTransferPercent = value;
  }
  public final void setPtsTransferMinimumToSend(int value) {
    this.$ptsTransferMinimumToSend = value;
  }
  /**
   * Compares all thirteen current prices with their normal counterparts and returns true at the
   * first difference, so the order of checks does not change the result. For example,
   * nickskin_create 80 against nickskin_create_normal 100 gives true. The transfer and cashback
   * values are not compared.
   */
  public final boolean hasChanges() {
    // Until the constructor's request has parsed, this returns false without comparing anything.
    if(!this.$loaded) {
      return false;
    } else if(this.$nickskinCreate != this.$nickskinCreateNormal) {
      return true;
    } else if(this.$clanpassCreate != this.$clanpassCreateNormal) {
      return true;
    } else if(this.$nickskinEdit != this.$nickskinEditNormal) {
      return true;
    } else if(this.$nickskinHdCreate != this.$nickskinHdCreateNormal) {
      return true;
    } else if(this.$nickskinHdEdit != this.$nickskinHdEditNormal) {
      return true;
    } else if(this.$nickskinUpgrade != this.$nickskinUpgradeNormal) {
      return true;
    } else if(this.$nickpassCreate != this.$nickpassCreateNormal) {
      return true;
    } else if(this.$nickpassEdit != this.$nickpassEditNormal) {
      return true;
    } else if(this.$clanskinCreate != this.$clanskinCreateNormal) {
      return true;
    } else if(this.$clanskinEdit != this.$clanskinEditNormal) {
      return true;
    } else if(this.$clanpassEdit != this.$clanpassEditNormal) {
      return true;
    } else if(this.$invisibleNickCreate != this.$invisibleNickCreateNormal) {
      return true;
    } else {
      // Reached only when the twelve earlier pairs are equal, so this last pair decides the
      // result.
      return this.$rotatingskinCreate != this.$rotatingskinCreateNormal;
    }
  }
  @Override
  public final boolean onSuccess(String json) {
    // Uses the same thirty keys and String casts as PriceLoadCallback. A missing or non-numeric
    // value throws part way, leaving the fields set so far, loaded still false and lastUpdate
    // unchanged.
    HashMap map = (HashMap)(new Json()).fromJson(HashMap.class, json);
    this.$nickskinCreate = Integer.parseInt((String) map.get("nickskin_create"));
    this.$nickskinEdit = Integer.parseInt((String) map.get("nickskin_edit"));
    this.$nickskinUpgrade = Integer.parseInt((String) map.get("nickskin_upgrade"));
    this.$nickskinHdCreate = Integer.parseInt((String) map.get("nickskinhd_create"));
    this.$nickskinHdEdit = Integer.parseInt((String) map.get("nickskinhd_edit"));
    this.$nickpassCreate = Integer.parseInt((String) map.get("nickpass_create"));
    this.$nickpassEdit = Integer.parseInt((String) map.get("nickpass_edit"));
    this.$clanskinCreate = Integer.parseInt((String) map.get("clanskin_create"));
    this.$clanskinEdit = Integer.parseInt((String) map.get("clanskin_edit"));
    this.$clanpassCreate = Integer.parseInt((String) map.get("clanpass_create"));
    this.$clanpassEdit = Integer.parseInt((String) map.get("clanpass_edit"));
    this.$invisibleNickCreate = Integer.parseInt((String) map.get("invisiblenick_create"));
    this.$rotatingskinCreate = Integer.parseInt((String) map.get("rotatingskin_create"));
    this.$nickskinCreateNormal = Integer.parseInt((String) map.get("nickskin_create_normal"));
    this.$nickskinEditNormal = Integer.parseInt((String) map.get("nickskin_edit_normal"));
    this.$nickskinUpgradeNormal = Integer.parseInt((String) map.get("nickskin_upgrade_normal"));
    this.$nickskinHdCreateNormal = Integer.parseInt((String) map.get("nickskinhd_create_normal"));
    this.$nickskinHdEditNormal = Integer.parseInt((String) map.get("nickskinhd_edit_normal"));
    this.$nickpassCreateNormal = Integer.parseInt((String) map.get("nickpass_create_normal"));
    this.$nickpassEditNormal = Integer.parseInt((String) map.get("nickpass_edit_normal"));
    this.$clanskinCreateNormal = Integer.parseInt((String) map.get("clanskin_create_normal"));
    this.$clanskinEditNormal = Integer.parseInt((String) map.get("clanskin_edit_normal"));
    this.$clanpassCreateNormal = Integer.parseInt((String) map.get("clanpass_create_normal"));
    this.$clanpassEditNormal = Integer.parseInt((String) map.get("clanpass_edit_normal"));
    this.$invisibleNickCreateNormal = Integer.parseInt((String) map.get("invisiblenick_create_normal"));
    this.$rotatingskinCreateNormal = Integer.parseInt((String) map.get("rotatingskin_create_normal"));
    this.$itemTransfer = Integer.parseInt((String) map.get("itemtransfer"));
    // Integer.parseInt accepts only whole numbers, so a value such as 2.5 here throws like a
    // missing key.
    this.$ptsTransferPercent = Integer.parseInt((String) map.get("ptstransfer_percent"));
    this.$ptsTransferMinimumToSend = Integer.parseInt((String) map.get("ptstransfer_minimum_to_send"));
    this.$cashbackStickers = Integer.parseInt((String) map.get("cashback_stickers"));
    // Set only after every field has parsed, so a true value means all thirty values came from one
    // response.
    this.$loaded = true;
    // Starts the one-minute wait that refreshPrices enforces.
    this.$lastUpdate = System.currentTimeMillis();
    return true;
  }
  @Override
  public final void onComplete() {
    Gdx.app.log("pricesUpdating", "done");
  }
  @Override
  public final void onError(Throwable error) {
    // Writes a fixed message; the Throwable's own text is not logged.
    Gdx.app.error("pricesUpdating", "parsing error");
  }
}
