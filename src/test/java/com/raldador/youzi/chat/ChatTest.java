package com.raldador.youzi.chat;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raldador.youzi.Calls;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.bean.ChatDetail;
import com.raldador.youzi.bean.ChetRoomsIdMap;
import com.raldador.youzi.bean.ChetRoomsInfo;
import com.raldador.youzi.bean.CloseList;
import com.raldador.youzi.bean.ClosePreOffer;
import com.seldenix.union.ad.api2.ApiException;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat rooms and close relations (states 0 invited, 1 build, 2 agree, 3 relieve), through HttpMethods and the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private String me, friend;

    @Before
    public void users() throws Exception {
        TestServer.get();
        me = "chat-" + System.nanoTime();
        friend = "friend-" + System.nanoTime();
        as(friend);
        Calls.await(cb -> HttpMethods.getInstance(4).getChannelConfig("", cb));
        as(me);
        Calls.await(cb -> HttpMethods.getInstance(4).getChannelConfig("", cb));
    }

    private static void as(String did) {
        MMKV.defaultMMKV().encode("umid", did);
    }

    private static JsonObject relation(String did, String closeDid) throws Exception {
        JsonArray all = TestServer.getJson("_debug/closes").getAsJsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (r.get("did").getAsString().equals(did) && r.get("closeDid").getAsString().equals(closeDid)) return r;
        }
        return null;
    }

    @Test
    public void aMessageSentIsFetchedByAnotherDid() throws Exception {
        ChatDetail sent = Calls.await(cb -> HttpMethods.getInstance(6).sendChatMessage(1, "Hello from " + me, "", "",
                friend, null, 0, 0, cb)).value();
        assertTrue(sent.getMessages().stream().anyMatch(m -> ("Hello from " + me).equals(m.getText())));

        as(friend);
        ChatDetail seen = Calls.await(cb -> HttpMethods.getInstance(6).getChatMessages(1, 0, cb)).value();
        ChatDetail.MessagesBean mine = null;
        for (ChatDetail.MessagesBean m : seen.getMessages()) if (me.equals(m.getDid())) mine = m;
        assertEquals("Hello from " + me, mine.getText());
        // the sender's first word of the day brings the robot's lucky card after it
        ChatDetail.MessagesBean last = seen.getMessages().get(seen.getMessages().size() - 1);
        assertEquals(Integer.valueOf(3), last.getRobotType());
        assertTrue(last.getId() > mine.getId());
        // the room list counts it unread, and @ to the friend, after the last message the friend read
        ChetRoomsIdMap read = new ChetRoomsIdMap();
        read.setRoomsIdMap(new java.util.HashMap<>(java.util.Map.of(1, mine.getId() - 1)));
        MMKV.defaultMMKV().encode("chetRoomsIdMap1", read);
        ChetRoomsInfo rooms = Calls.await(cb -> HttpMethods.getInstance(6).reportRoomIds(cb)).value();
        ChetRoomsInfo.ChatRootsBean room = rooms.getChatRoots().get(0);
        assertEquals(2, room.getUnreadNum());
        assertTrue(room.isAtMe());
    }

    @Test
    public void anInvitationIsAgreedThenRelieved() throws Exception {
        ClosePreOffer offer = Calls.await(cb -> HttpMethods.getInstance(4).updateClose(friend, "offer", cb)).value();
        assertEquals(2, offer.getType());
        Calls.await(cb -> HttpMethods.getInstance(4).updateCloseState(friend, 1, 1, 1, cb)).value();
        assertEquals(1, relation(me, friend).get("state").getAsInt());

        as(friend);
        CloseList invited = Calls.await(cb -> HttpMethods.getInstance(4).getConfig(cb)).value();
        assertEquals(Integer.valueOf(0), invited.getCloses().get(0).getState());
        ClosePreOffer answer = Calls.await(cb -> HttpMethods.getInstance(4).updateClose(me, "", cb)).value();
        assertEquals(3, answer.getType());
        Calls.await(cb -> HttpMethods.getInstance(4).updateCloseState(me, -1, 2, 1, cb)).value();
        assertEquals(2, relation(me, friend).get("state").getAsInt());
        assertEquals(1, ((CloseList) Calls.await(cb -> HttpMethods.getInstance(4).getConfig(cb)).value()).getCloses().get(0).getDays());
        // the room shows the agreed card
        ChatDetail room = Calls.await(cb -> HttpMethods.getInstance(6).getChatMessages(1, 0, cb)).value();
        ChatDetail.MessagesBean card = room.getMessages().get(room.getMessages().size() - 1);
        assertEquals(2, card.getChatClose().getCloseState());

        Calls.await(cb -> HttpMethods.getInstance(4).updateCloseState(me, -1, 3, -1, cb)).value();
        assertEquals(3, relation(me, friend).get("state").getAsInt());
        assertTrue(((CloseList) Calls.await(cb -> HttpMethods.getInstance(4).getConfig(cb)).value()).getCloses().isEmpty());
        // nothing left to relieve
        Throwable again = Calls.await(cb -> HttpMethods.getInstance(4).updateCloseState(me, -1, 3, -1, cb)).error;
        assertTrue(again instanceof ApiException);
    }

    @Test
    public void anInvitationIsRefusedForTooFewCoins() throws Exception {
        String third = "third-" + System.nanoTime();
        as(third);
        Calls.await(cb -> HttpMethods.getInstance(4).getChannelConfig("", cb));
        as(me);
        // the first invitation takes 60 of the new user's 100 coins
        Calls.await(cb -> HttpMethods.getInstance(4).updateCloseState(friend, 1, 1, -1, cb)).value();
        ClosePreOffer offer = Calls.await(cb -> HttpMethods.getInstance(4).updateClose(third, "offer", cb)).value();
        assertEquals(1, offer.getType());
        Throwable refused = Calls.await(cb -> HttpMethods.getInstance(4).updateCloseState(third, 1, 1, -1, cb)).error;
        assertEquals(100002, ((ApiException) refused).getResultCode());
        assertEquals(null, relation(me, third));
    }
}
