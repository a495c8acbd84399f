/*
 * Loads a price table from the server as JSON and keeps two values for each price: a current value
 * and a Normal value. The constructor sends the first request at once, with this object as the
 * response listener. parseConfig reads the thirteen current keys, the thirteen Normal keys and
 * four keys it only checks, then marks the data loaded and records lastUpdate. fetchPrices sends a
 * new request with a timestamp query, but not within 60000 ms of the last successful parse, and
 * hands its callback to a separate update listener. isDirty reports whether any current price
 * differs from its Normal value once data has loaded.
 */
package pw.mirivia.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import pw.mirivia.game.Clock;
import pw.mirivia.game.GameContext;
import pw.mirivia.http.HttpRequest;
import pw.mirivia.http.NetworkClient;
import pw.mirivia.http.ResponseListener;

/**
 * Holds a current and a Normal value for each price, loaded as JSON from the server.
 */
public class PriceConfig implements ResponseListener {

	/**
	 * Current prices. Each is 0 until parseConfig assigns it from its snake_case key, so
	 * "nickskin_create" fills nickskinCreate.
	 */
	private int nickskinCreate;
	private int nickskinEdit;
	private int nickskinUpgrade;
	private int nickskinhdCreate;
	private int nickskinhdEdit;
	private int nickpassCreate;
	private int nickpassEdit;
	private int clanskinCreate;
	private int clanskinEdit;
	private int clanpassCreate;
	private int clanpassEdit;
	private int invisibleNickCreate;
	private int rotatingSkinCreate;
	/**
	 * Time of the last successful parse in milliseconds. It starts at 0, so the first fetch is not
	 * throttled.
	 */
	long lastUpdate;
	
	/**
	 * Each Normal field pairs with the field of the same name above, and isDirty compares each
	 * pair.
	 */
	private int nickskinCreateNormal;
	private int nickskinEditNormal;
	private int nickskinUpgradeNormal;
	private int nickskinhdCreateNormal;
	private int nickskinhdEditNormal;
	private int nickpassCreateNormal;
	private int nickpassEditNormal;
	private int clanskinCreateNormal;
	private int clanskinEditNormal;
	private int clanpassCreateNormal;
	private int clanpassEditNormal;
	private int invisibleNickCreateNormal;
	private int rotatingSkinCreateNormal;
	/**
	 * Set to true only by parseConfig after every key has parsed. It stays false if any key fails,
	 * and while it is false isDirty returns false.
	 */
	private boolean loaded = false;
	
	/**
	 * Requests the prices at once. This object parses the response, while finish and error go to
	 * separate listeners.
	 */
	public PriceConfig() {
		// This first URL has no query string, unlike the timestamped one in fetchPrices.
		HttpRequest r = new HttpRequest("GET", NetworkClient.getServerUrl() + "engine/formobile/prices.txt", true);
		// Registering this object means the response body goes through parseConfig below.
		r.setResponseListener(this);
		r.setFinishListener(new PricesFinishListener(this));
		r.setErrorListener(new PricesErrorListener(this));
		// send is called last, so all three listeners are registered before the request goes out.
		r.send();
	}
	
	
	/**
	 * At most one fetch per 60000 ms after a successful parse. A throttled call returns without
	 * running the callback.
	 */
	public final void fetchPrices(final Runnable callback) {
		// Worked example: a parse at 1000000 ms sets lastUpdate. A call at 1059999 gives 59999 <
		// 60000 and returns early, while a call at 1060000 goes ahead. Within this class
		// lastUpdate changes only in parseConfig, so a failed parse leaves the next call
		// unthrottled.
		if(System.currentTimeMillis() - lastUpdate < 60000) {
			Gdx.app.log("pricesUpdating", "Too early, need to wait 1 minute!");
			return;
		}
		
		// Lower-case m and s and a single S print minute, second and milliseconds without padding.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		GameContext.getInstance();
		// The pattern pads each field to its letter count. With a four-digit year the timestamp is
		// 17 digits: 4 + 2 + 2 + 2 + 2 + 2 + 3.
		String timestamp = dateFormat.format( Clock.now().getTime() );
		
		// The timestamp query makes the request URL differ between calls.
		HttpRequest r = new HttpRequest("GET", NetworkClient.getServerUrl() + "engine/formobile/prices.txt?" + timestamp, true);
		// The callback goes to the update listener and is never run directly by this method.
		r.setResponseListener( new PricesUpdateListener(this, callback) );
		r.setFinishListener(new PricesUpdateFinishListener(this));
		r.setErrorListener(new PricesUpdateErrorListener(this));
		r.send();
	}
	
	public final int getNickskinhdCreate() {
		return nickskinhdCreate;
	}

	public final int getNickskinhdCreateNormal() {
		return nickskinhdCreateNormal;
	}
	/**
	 * Setters change the values that isDirty compares. With loaded true, setting nickskinhdCreate
	 * to 50 while nickskinhdCreateNormal is 100 makes isDirty return true. The next successful
	 * parse overwrites both fields.
	 */
	public final void setNickskinhdCreateNormal(int nickskinhdCreateNormal) {
		this.nickskinhdCreateNormal = nickskinhdCreateNormal;
	}
	public final int getNickskinhdEdit() {
		return nickskinhdEdit;
	}
	public final int getNickskinhdEditNormal() {
		return nickskinhdEditNormal;
	}


	public final void setNickskinhdCreate(int nickskinhdCreate) {
		this.nickskinhdCreate = nickskinhdCreate;
	}
	public final void setNickskinhdEdit(int nickskinhdEdit) {
		this.nickskinhdEdit = nickskinhdEdit;
	}
	
	public final void setNickskinhdEditNormal(int nickskinhdEditNormal) {
		this.nickskinhdEditNormal = nickskinhdEditNormal;
	}


	public final int getNickskinCreate() {
		return nickskinCreate;
	}
	public final int getNickskinCreateNormal() {
		return nickskinCreateNormal;
	}
	public final void setNickskinCreate(int nickskinCreate) {
		this.nickskinCreate = nickskinCreate;
	}
	public final void setNickskinCreateNormal(int nickskinCreateNormal) {
		this.nickskinCreateNormal = nickskinCreateNormal;
	}
	public final int getNickskinUpgrade() {
		return nickskinUpgrade;
	}
	public final void setNickskinUpgrade(int nickskinUpgrade) {
		this.nickskinUpgrade = nickskinUpgrade;
	}
	public final int getNickskinUpgradeNormal() {
		return nickskinUpgradeNormal;
	}
	public final void setNickskinUpgradeNormal( int nickskinUpgradeNormal ) {
		this.nickskinUpgradeNormal = nickskinUpgradeNormal;
	}
	public final int getNickskinEdit() {
		return nickskinEdit;
	}
	public final void setNickskinEdit(int nickskinEdit) {
		this.nickskinEdit = nickskinEdit;
	}
	public final int getNickskinEditNormal() {
		return nickskinEditNormal;
	}
	public final void setNickskinEditNormal(int nickskinEditNormal) {
		this.nickskinEditNormal = nickskinEditNormal;
	}
	public final int getNickpassCreate() {
		return nickpassCreate;
	}
	public final void setNickpassCreate(int nickpassCreate) {
		this.nickpassCreate = nickpassCreate;
	}
	public final int getNickpassCreateNormal() {
		return nickpassCreateNormal;
	}
	public final void setNickpassCreateNormal(int nickpassCreateNormal) {
		this.nickpassCreateNormal = nickpassCreateNormal;
	}
	public final int getNickpassEdit() {
		return nickpassEdit;
	}
	public final void setNickpassEdit(int nickpassEdit) {
		this.nickpassEdit = nickpassEdit;
	}
	public final int getNickpassEditNormal() {
		return nickpassEditNormal;
	}
	public final void setNickpassEditNormal(int nickpassEditNormal) {
		this.nickpassEditNormal = nickpassEditNormal;
	}
	public final int getClanskinCreate() {
		return clanskinCreate;
	}
	public final void setClanskinCreate(int clanskinCreate) {
		this.clanskinCreate = clanskinCreate;
	}
	public final int getClanskinCreateNormal() {
		return clanskinCreateNormal;
	}
	public final void setClanskinCreateNormal(int clanskinCreateNormal) {
		this.clanskinCreateNormal = clanskinCreateNormal;
	}
	public final int getClanskinEdit() {
		return clanskinEdit;
	}
	public final void setClanskinEdit(int clanskinEdit) {
		this.clanskinEdit = clanskinEdit;
	}
	public final int getClanskinEditNormal() {
		return clanskinEditNormal;
	}
	public final void setClanskinEditNormal(int clanskinEditNormal) {
		this.clanskinEditNormal = clanskinEditNormal;
	}
	public final int getClanpassCreate() {
		return clanpassCreate;
	}
	public final void setClanpassCreate(int clanpassCreate) {
		this.clanpassCreate = clanpassCreate;
	}
	public final int getClanpassCreateNormal() {
		return clanpassCreateNormal;
	}
	public final void setClanpassCreateNormal(int clanpassCreateNormal) {
		this.clanpassCreateNormal = clanpassCreateNormal;
	}
	public final int getClanpassEdit() {
		return clanpassEdit;
	}
	public final void setClanpassEdit(int clanpassEdit) {
		this.clanpassEdit = clanpassEdit;
	}
	public final int getClanpassEditNormal() {
		return clanpassEditNormal;
	}
	public final void setClanpassEditNormal(int clanpassEditNormal) {
		this.clanpassEditNormal = clanpassEditNormal;
	}
	public final int getInvisibleNickCreate() {
		return invisibleNickCreate;
	}
	public final void setInvisibleNickCreate(int invisibleNickCreate) {
		this.invisibleNickCreate = invisibleNickCreate;
	}
	public final int getInvisibleNickCreateNormal() {
		return invisibleNickCreateNormal;
	}
	public final void setInvisibleNickCreateNormal(int invisibleNickCreateNormal) {
		this.invisibleNickCreateNormal = invisibleNickCreateNormal;
	}
	public final int getRotatingSkinCreate() {
		return rotatingSkinCreate;
	}
	public final void setRotatingSkinCreate(int rotatingSkinCreate) {
		this.rotatingSkinCreate = rotatingSkinCreate;
	}
	public final int getRotatingSkinCreateNormal() {
		return rotatingSkinCreateNormal;
	}
	public final void setRotatingSkinCreateNormal(int rotatingSkinCreateNormal) {
		this.rotatingSkinCreateNormal = rotatingSkinCreateNormal;
	}
	/**
	 * False until a parse has succeeded. After that, true when any price differs from its Normal
	 * value. A new price field needs its own check here.
	 */
	public final boolean isDirty() {
		// Before the first successful parse this returns false, even if a setter has already made
		// a pair differ.
		if(!loaded) return false;
		// The checks may run in any order without changing the result, since the method returns at
		// the first pair that differs.
		if( nickskinCreate != nickskinCreateNormal ) {
			return true;
		}
		if( clanpassCreate != clanpassCreateNormal ) {
			return true;
		}
		if( nickskinEdit != nickskinEditNormal ) {
			return true;
		}
		if( nickskinhdCreate != nickskinhdCreateNormal ) {
			return true;
		}
		if( nickskinhdEdit != nickskinhdEditNormal ) {
			return true;
		}
		if( nickskinUpgrade !=  nickskinUpgradeNormal ) {
			return true;
		}
		if( nickpassCreate != nickpassCreateNormal ) {
			return true;
		}
		if( nickpassEdit != nickpassEditNormal ) {
			return true;
		}
		if( clanskinCreate != clanskinCreateNormal ) {
			return true;
		}
		if( clanskinEdit != clanskinEditNormal ) {
			return true;
		}
		if( clanpassEdit != clanpassEditNormal ) {
			return true;
		}
		if( invisibleNickCreate != invisibleNickCreateNormal ) {
			return true;
		}
		if( rotatingSkinCreate != rotatingSkinCreateNormal ) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean parseConfig( String prefs ) {
		Json json = new Json();
		
		// map.get returns null for a missing key, and Integer.parseInt(null) throws
		// NumberFormatException. A value such as "12.5" or "" throws the same way.
		final HashMap<String, String> map = json.fromJson(HashMap.class, prefs);
		// Fields are assigned one by one. If a later key throws, the fields already assigned keep
		// their new values, while loaded and lastUpdate keep their old ones.
		nickskinCreate = Integer.parseInt( map.get("nickskin_create") );
		nickskinEdit = Integer.parseInt( map.get("nickskin_edit") );
		nickskinUpgrade = Integer.parseInt( map.get("nickskin_upgrade") );
		nickskinhdCreate = Integer.parseInt( map.get("nickskinhd_create") );
		nickskinhdEdit = Integer.parseInt( map.get("nickskinhd_edit") );
		nickpassCreate = Integer.parseInt( map.get("nickpass_create") );
		nickpassEdit = Integer.parseInt( map.get("nickpass_edit") );
		clanskinCreate = Integer.parseInt( map.get("clanskin_create") );
		clanskinEdit = Integer.parseInt( map.get("clanskin_edit") );
		clanpassCreate = Integer.parseInt( map.get("clanpass_create") );
		clanpassEdit = Integer.parseInt( map.get("clanpass_edit") );
		invisibleNickCreate = Integer.parseInt( map.get("invisiblenick_create") );
		rotatingSkinCreate = Integer.parseInt( map.get("rotatingskin_create") );
		
		// Worked example: "nickskin_create" of "80" with "nickskin_create_normal" of "100" leaves
		// the pair unequal, so isDirty returns true.
		nickskinCreateNormal = Integer.parseInt( map.get("nickskin_create_normal") );
		nickskinEditNormal = Integer.parseInt( map.get("nickskin_edit_normal") );
		nickskinUpgradeNormal = Integer.parseInt( map.get("nickskin_upgrade_normal") );
		nickskinhdCreateNormal = Integer.parseInt( map.get("nickskinhd_create_normal") );
		nickskinhdEditNormal = Integer.parseInt( map.get("nickskinhd_edit_normal") );
		nickpassCreateNormal = Integer.parseInt( map.get("nickpass_create_normal") );
		nickpassEditNormal = Integer.parseInt( map.get("nickpass_edit_normal") );
		clanskinCreateNormal = Integer.parseInt( map.get("clanskin_create_normal") );
		clanskinEditNormal = Integer.parseInt( map.get("clanskin_edit_normal") );
		clanpassCreateNormal = Integer.parseInt( map.get("clanpass_create_normal") );
		clanpassEditNormal = Integer.parseInt( map.get("clanpass_edit_normal") );
		invisibleNickCreateNormal = Integer.parseInt( map.get("invisiblenick_create_normal") );
		rotatingSkinCreateNormal = Integer.parseInt( map.get("rotatingskin_create_normal") );
		
		// parsed only to check the values, not stored
		Integer.parseInt( map.get("itemtransfer") );
		// These keys are still required: a missing or non-integer value throws before loaded is
		// set, and the whole load counts as failed.
		Integer.parseInt( map.get("ptstransfer_percent") );
		Integer.parseInt( map.get("ptstransfer_minimum_to_send") );
		Integer.parseInt( map.get("cashback_stickers") );
		
		// Set only after every key has parsed, so loaded and the throttle reflect complete data.
		loaded = true;
		// This timestamp starts the 60000 ms window that fetchPrices checks.
		lastUpdate = System.currentTimeMillis();
		// Success is always reported as true. A failure shows up only as an exception from
		// parseConfig, never as false.
		return true;
	}
}
