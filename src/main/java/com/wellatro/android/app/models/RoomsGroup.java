/*
 * Groups rooms by id so callers can show one room per id and, for a chosen id, every room sharing
 * it; setRooms must be called first, as the map starts empty.
 */
package com.wellatro.android.app.models;

import com.wellatro.android.app.response.Room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomsGroup {

    private Map<String, List<Room>> roomsByRoomId = new HashMap<>();

    public void setRooms(List<Room> rooms) {
        // Replaced, not cleared, so each call discards the groups from any earlier call.
        roomsByRoomId = new HashMap<>();
        for (Room room : rooms) {
            String roomId = room.getId();
            List<Room> roomGroups = roomsByRoomId.get(roomId);
            if (roomGroups != null) {
                roomGroups.add(room);
            } else {
                roomGroups = new ArrayList<>();
                roomGroups.add(room);
            }
            roomsByRoomId.put(roomId, roomGroups);
        }
    }

    public List<Room> firstRoomForEachId() {
        List<Room> rooms = new ArrayList<>();
        for(Map.Entry<String, List<Room>> entry : roomsByRoomId.entrySet()) {
            // Index 0 always exists because setRooms stores a list only after adding a room to it;
            // output order follows the HashMap, not the input list.
            Room room = entry.getValue().get(0);
            if (room != null) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    public List<Room> boostedRoomOptionsForRoomId(String roomId) {
        return roomsByRoomId.get(roomId);
    }
}
