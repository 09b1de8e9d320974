/*
 * Holds one topic string, login_each_other_info, kept apart from the topics in TopicConstant.
 */
package com.aldenex.remote.multicomm.utils.constant;

public class NewTopicConstant {

    public static final String TOPIC_LOGIN_EACH_OTHER_INFO = "login_each_other_info";

}
