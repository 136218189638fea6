package rallalia.nonstopio.hht.Models.AppModels;

/**
 * One entry of an activity list: id, title, subtitle (e.g. the task count) and the activity name
 * passed on to the task list.
 */
public class WHActivity {
    private String id;
    private String title;
    private String subTitle;
    private String actNm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getActNm() {
        return actNm;
    }

    public void setActNm(String actNm) {
        this.actNm = actNm;
    }
}
