/*
 * Pairs a list position with a chat id. Both are set once by the constructor and exposed only
 * through getters.
 */
package com.calrifen.travel.bean.event;

/**
 * 打赏帖子
 */
public class ChatVoteEvent {

    private int position;

    private String chatId;

    public ChatVoteEvent(int position, String chatId) {
        this.position = position;
        this.chatId = chatId;
    }

    public int getPosition() {
        return position;
    }

    public String getChatId() {
        return chatId;
    }
}
