/*
 * Persists push-server client data in a private SharedPreferences file: a client id, a private key
 * held as a string, a registered-on-server flag and the set of registered groups. Groups are
 * stored as a count under groupsset_size plus one string per index, groupsset_0 up to
 * groupsset_(size-1), and read back the same way. Each setter commits synchronously with commit()
 * before returning.
 */
package fr.velnerel.pps.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * stockage des donnees du push server en preferences android
 * 
 */
public final class PpsPreferences {

	private final static String tag = PpsPreferences.class.getSimpleName();
	
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(
				"fr.velnerel.pps.config", Context.MODE_PRIVATE);
	}
	
	static void setClientId(Context context, String clientId) {
		SharedPreferences prefs = getPreferences(context);
		if (LogFlags.verboseEnabled) Log.v(tag, "setClientId " +clientId);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("id", clientId);
		editor.commit();
	}

	static String getClientId(Context context) {
		SharedPreferences prefs = getPreferences(context);
		String clientId = prefs.getString("id", null);
		if (LogFlags.verboseEnabled) Log.v(tag, "getClientId " +clientId);
		return clientId;
	}
	
	/**
	 * Stores the key as its decimal string, since BigInteger.toString() uses radix 10; a null key
	 * throws NullPointerException here.
	 */
	static void setPrivateKeyBigInteger(Context context, BigInteger privatekey) {
		setPrivateKey(context, privatekey.toString());
	}

	static void setPrivateKey(Context context, String privatekey) {
		SharedPreferences prefs = getPreferences(context);
		// Logs only the call, not the key value, unlike setClientId.
		if (LogFlags.verboseEnabled) Log.v(tag, "setPrivateKey");
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("privatekey", privatekey);
		editor.commit();
	}

	static String getPrivateKey(Context context) {
		SharedPreferences prefs = getPreferences(context);
		String privatekey = prefs.getString("privatekey", null);
		if (LogFlags.verboseEnabled) Log.v(tag, "getPrivateKey");
		return privatekey;
	}

	static void setRegisteredOnServer(Context context, boolean registered) {
		SharedPreferences sp = getPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		String PROPERTY_REGISTERED = "property_registered_on_server"; // ne pas utiliser PROPERTY_REG_ID
		editor.putBoolean(PROPERTY_REGISTERED, registered);
		editor.commit();
	}

	/**
	 * Merges into the stored groups instead of replacing them; a null or empty set leaves storage
	 * untouched. Example: stored {a,b} plus {b,c} saves {a,b,c}.
	 */
	static void addGroupRegistered(Context context, Set<String> groups) {
		if( groups != null && groups.size()>0 ) {
			if (LogFlags.verboseEnabled) Log.v(tag, "addGroupRegistered " +groups);
			Set<String> registeredGroups = loadGroupsSet(context);
			if (registeredGroups != null) {
                registeredGroups.addAll(groups);
            } else {
                registeredGroups = groups;
            }
			saveGroupsSet(context, registeredGroups);
		}
	}

	private static boolean saveGroupsSet(Context context, Set<String> groups) {
		boolean result = false;
		SharedPreferences sp = getPreferences(context);
        // A null or empty set is saved as size 0, which loadGroupsSet reads back as an empty set.
        if( groups == null || groups.size() == 0 ) {
            groups = new HashSet<String>();
        }
        String[] groupsarray = new String[0];
        groupsarray = groups.toArray(groupsarray);
		if (LogFlags.verboseEnabled) Log.v(tag, "saveGroupsSet array="+ Arrays.toString(groupsarray));
		SharedPreferences.Editor editor = sp.edit();
		String PROPERTY_REGISTERED_GROUPS_SIZE = "groupsset_size"; // ne pas utiliser PROPERTY_REG_ID
		// Entries left at indices at or above the new size stay in the file but are ignored on
		// load, because only size entries are read.
		editor.putInt(PROPERTY_REGISTERED_GROUPS_SIZE, groupsarray.length);
	    for(int i=0;i<groupsarray.length;i++) {
	      editor.putString("groupsset_" + i, groupsarray[i]);
	    }
	    // Returns commit()'s result, true only if the write reached storage.
	    result = editor.commit();
	    return result;
	}

	private static Set<String> loadGroupsSet(Context context) {
		Set<String> registeredGroups = new HashSet<String>();
		SharedPreferences sp = getPreferences(context);
		String PROPERTY_REGISTERED_GROUPS_SIZE = "groupsset_size"; // ne peut pas etre PROPERTY_REG_ID
		// -1 means no group set was ever saved; the result is then an empty set.
		int size = sp.getInt(PROPERTY_REGISTERED_GROUPS_SIZE, -1);
		if (size != -1) {
			for(int i=0; i<size; i++) {
				// An index with no stored string yields null, which is added to the set as a null
				// element.
				registeredGroups.add(sp.getString("groupsset_" + i, null));
			}
		}
		return registeredGroups;
	}
}
