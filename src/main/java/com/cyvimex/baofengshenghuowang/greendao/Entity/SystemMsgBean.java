package com.cyvimex.baofengshenghuowang.greendao.Entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

@Entity(nameInDb = "SYSTEM_MSG_BEAN")
public class SystemMsgBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;
    private String description;
    private String time;
    private String click;

    @Generated
    public SystemMsgBean(Long id, String description, String time, String click) {
        this.id = id;
        this.description = description;
        this.time = time;
        this.click = click;
    }

    @Generated
    public SystemMsgBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getClick() {
        return this.click;
    }

    public void setClick(String click) {
        this.click = click;
    }
}
