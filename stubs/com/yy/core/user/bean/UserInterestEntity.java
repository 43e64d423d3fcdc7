package com.yy.core.user.bean;

/** Stand-in for the host's user interest tag. */
public class UserInterestEntity {

    public String interestName;
}
