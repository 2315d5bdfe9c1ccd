/*
 * Mutable bean for one user entry. The no-argument constructor and getter/setter pairs let JSON
 * mapping create and fill it, as the tests do through getValue(UserRecord.class).
 */
package com.jalvavo.tetatekisilang.kuncijawaban.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A registered user as stored under "user" in the Firebase database.
 */
public class UserRecord {

    private long id;
    private String email;
    private int point;

    public UserRecord() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    /**
     * The keys match the field names, so an entry written from this map reads back into the class.
     * id and point are boxed into Long and Integer.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        result.put("id", id);
        result.put("email", email);
        result.put("point", point);
        return result;
    }
}
