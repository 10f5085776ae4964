package com.cyvimex.baofengshenghuowang.bean;

/** getTopicDetail's answer: how many take part in a topic. */
public class TopicAdvBean {
    private String count;

    public String getCount() {
        return count;
    }
}
