/*
 * Persists, per world save, which string keys each player UUID has been marked with. Callers check
 * hasObtained and record with markObtained; m_7176_ writes a players list of uuid plus keys
 * entries, and load rebuilds the map from that shape. get ignores which ServerLevel is passed
 * beyond reaching its server, always resolving the tracker through the level from m_129783_, so
 * every caller shares one record.
 */
package com.evraro.worldwidekindness.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class AmuletObtainTracker extends SavedData {
    private static final String DATA_NAME = "worldwidekindness_tracker";
    /**
     * Sets per player make repeated marks harmless; a player with no entry reads as not having
     * obtained any key.
     */
    private final Map<UUID, Set<String>> obtainedMap = new HashMap<>();

    public boolean hasObtained(UUID playerUUID, String key) {
        Set<String> set = obtainedMap.get(playerUUID);
        return set != null && set.contains(key);
    }

    public void markObtained(UUID playerUUID, String key) {
        obtainedMap.computeIfAbsent(playerUUID, k -> new HashSet<>()).add(key);
        this.m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag root) {
        ListTag playerList = new ListTag();
        for (Map.Entry<UUID, Set<String>> entry : obtainedMap.entrySet()) {
            CompoundTag playerTag = new CompoundTag();
            playerTag.m_128362_("uuid", entry.getKey());
            ListTag keys = new ListTag();
            for (String key : entry.getValue()) {
                keys.add(StringTag.m_129297_(key));
            }
            playerTag.m_128365_("keys", keys);
            playerList.add(playerTag);
        }
        root.m_128365_("players", playerList);
        return root;
    }

    public static AmuletObtainTracker load(CompoundTag root) {
        AmuletObtainTracker tracker = new AmuletObtainTracker();
        ListTag playerList = root.m_128437_("players", 10);
        for (int i = 0; i < playerList.size(); i++) {
            CompoundTag playerTag = playerList.m_128728_(i);
            UUID uuid = playerTag.m_128342_("uuid");
            Set<String> set = new HashSet<>();
            ListTag keys = playerTag.m_128437_("keys", 8);
            for (int j = 0; j < keys.size(); j++) {
                set.add(keys.m_128778_(j));
            }
            // put replaces any earlier entry for the same uuid, so a duplicated player entry in
            // saved data keeps only its last key set.
            tracker.obtainedMap.put(uuid, set);
        }
        return tracker;
    }

    public static AmuletObtainTracker get(ServerLevel level) {
        // m_164861_ gets load for reading existing data, the no-arg constructor for a fresh
        // tracker, and DATA_NAME as the data name.
        return level.m_7654_().m_129783_()
                .m_8895_()
                .m_164861_(AmuletObtainTracker::load, AmuletObtainTracker::new, DATA_NAME);
    }
}
