/*
 * Loads friend recommendations for a list of contacts and signals the display when they arrive.
 * The constructor wires a callback that routes model results to onRecommendationsLoaded and
 * failures to onRecommendationFailed. loadRecommendations hands that callback and the contact list
 * to the model.
 */
package com.dalderio.android.widget.presenter;

import com.dalderio.android.widget.display.ContactDisplay;
import com.dalderio.android.widget.model.ContactRecommendModel;

import java.util.List;

import org.json.JSONObject;

public class ContactRecommendPresenter {
    private ContactDisplay display;
    private ContactRecommendModel model;
    /**
     * The same list instance is handed to the model on every load.
     */
    private List<JSONObject> contacts;
    private ContactRecommendPresenter$Callback callback;

    public ContactRecommendPresenter(ContactRecommendModel model, List<JSONObject> contacts,
                                     ContactDisplay display) {
        this.display = display;
        this.model = model;
        this.contacts = contacts;

        callback = new ContactRecommendPresenter$Callback() {
            @Override
            public void onSuccess(ContactRecommendPresenter$Callback$Action action, List<JSONObject> results) {
                ContactRecommendPresenter.this.onRecommendationsLoaded(action, results);
            }

            @Override
            public void onFailure(ContactRecommendPresenter$Callback$Action action, Throwable error) {
                ContactRecommendPresenter.this.onRecommendationFailed(action, error);
            }
        };
    }


    /**
     * Can be called repeatedly; each call issues a new request with the same callback and contact
     * list.
     */
    public void loadRecommendations() {
        model.getFriendsRecommendation(callback, contacts);
    }

    /**
     * The loaded users are not forwarded, because refreshList takes no arguments.
     */
    private void onRecommendationsLoaded(ContactRecommendPresenter$Callback$Action action, List<JSONObject> users) {
        // Only the getFriendsRecommendation action triggers a refresh.
        if (action == ContactRecommendPresenter$Callback$Action.getFriendsRecommendation) {
            display.refreshList();
        }
    }

    private void onRecommendationFailed(ContactRecommendPresenter$Callback$Action action, Throwable error) {
        if (action == ContactRecommendPresenter$Callback$Action.getFriendsRecommendation) {
        }
    }
}
