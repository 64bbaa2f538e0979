package com.norvaren.obob.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One quiz question with up to four answers, A to D. answer names the right one ("a" for A).
 * Gson fills it from the bundled JSON; the loaders build it from the database.
 */
public final class Question implements Parcelable {
    private int id;
    private String question;
    private String a;
    private String b;
    private String c;
    private String d;
    private String answer;

    public Question(int id, String question, String a, String b, String c, String d, String answer) {
        this.id = id;
        this.question = question;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.answer = answer;
    }

    public final String getQuestion() {
        return question;
    }

    public final String getA() {
        return a;
    }

    public final String getB() {
        return b;
    }

    public final String getC() {
        return c;
    }

    public final String getD() {
        return d;
    }

    public final String getAnswer() {
        return answer;
    }

    /**
     * True when the question offers answers beside A, so it is asked as a choice.
     */
    public final boolean checkMoreAnswers() {
        return !TextUtils.isEmpty(b) || !TextUtils.isEmpty(c) || !TextUtils.isEmpty(d);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(question);
        dest.writeString(a);
        dest.writeString(b);
        dest.writeString(c);
        dest.writeString(d);
        dest.writeString(answer);
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in.readInt(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
