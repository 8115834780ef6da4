/*
 * Keeps per-object flags for one diagram (hidden, call-out box added, call-out box hidden) in an
 * insertion-ordered map keyed by the object id with its braces removed and trimmed. Setters create
 * an entry on first use, while getters answer false for an unknown id without adding one. Hidden
 * three-word ids of type "pin" or "transition" can be looked up by the name of an instance or
 * state.
 */
package com.raltetor.svassist.ui.nlview;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Keeps the hidden, call-out and fold state of the objects of one diagram, by object id.
 */
public class StateManager {
	private Map<String, StateProperties> states = new LinkedHashMap<String, StateProperties>();

	/**
	 * For example "{pin u1 a}" becomes "pin u1 a", and a null id becomes "".
	 */
	private static String key(String objectID) {
		return objectID == null ? "" : objectID.replace("{", "").replace("}", "").trim();
	}

	/**
	 * Creates and stores default properties for an unknown id, so every setter registers the id.
	 */
	private StateProperties get(String objectID) {
		StateProperties properties = states.get(key(objectID));
		if (properties == null) {
			properties = new StateProperties();
			states.put(key(objectID), properties);
		}
		return properties;
	}

	private boolean isSet(String objectID) {
		return states.containsKey(key(objectID));
	}

	public void setCalloutBoxAdded(String objectID, boolean added) {
		get(objectID).setCalloutBoxAdded(added);
	}

	public void setCalloutBoxHidden(String objectID, boolean hidden) {
		get(objectID).setCalloutBoxHidden(hidden);
	}

	public Boolean getCalloutBoxAdded(String objectID) {
		// isSet is checked first so that a query never adds an entry.
		return isSet(objectID) && get(objectID).isCalloutBoxAdded();
	}

	public Boolean getCalloutBoxHidden(String objectID) {
		return isSet(objectID) && get(objectID).isCalloutBoxHidden();
	}

	public void setHidden(String objectID, boolean hidden) {
		get(objectID).setHidden(hidden);
	}

	public Boolean getHidden(String objectID) {
		return isSet(objectID) && get(objectID).isHidden();
	}

	public void clearHiddenObjects() {
		setAllObjectsNotHidden();
	}

	public void clear() {
		states.clear();
	}

	/**
	 * Entries stay in the map and only their hidden flag is reset, unlike clear.
	 */
	public void setAllObjectsNotHidden() {
		for (StateProperties properties : states.values()) {
			properties.setHidden(false);
		}
	}

	public Map<String, Boolean> getStateMap() {
		Map<String, Boolean> hiddenStates = new LinkedHashMap<String, Boolean>();
		for (Entry<String, StateProperties> entry : states.entrySet()) {
			hiddenStates.put(entry.getKey(), entry.getValue().isHidden());
		}
		return hiddenStates;
	}

	public boolean hasHiddenObjects() {
		// Rebuilds the whole map on each call, so it takes time in proportion to the number of
		// entries.
		return getStateMap().containsValue(Boolean.TRUE);
	}

	private static String name(String objectID) {
		// The name is the last space-separated word of the key, e.g. "{inst u1}" gives "u1".
		String[] words = key(objectID).split(" ");
		return words[words.length - 1];
	}

	// hidden ids of the given type whose words name the object
	private List<String> getHiddenRelations(String type, String objectID) {
		List<String> relations = new ArrayList<String>();
		for (Entry<String, Boolean> entry : getStateMap().entrySet()) {
			String[] words = entry.getKey().split(" ");
			// A hidden "pin u1 a" matches instance "{inst u1}" through its second word and is
			// returned re-wrapped as "{pin u1 a}".
			if (entry.getValue() && words.length == 3 && words[0].equals(type)
					&& (words[1].equals(name(objectID)) || words[2].equals(name(objectID)))) {
				relations.add("{" + entry.getKey() + "}");
			}
		}
		return relations;
	}

	public List<String> getPinsByInstance(String instanceID) {
		return getHiddenRelations("pin", instanceID);
	}

	public List<String> getConnectionsByState(String stateID) {
		return getHiddenRelations("transition", stateID);
	}
}
