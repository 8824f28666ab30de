/*
 * Retrofit callback for the rating upload that reports success or failure with a toast. It passes
 * the fragment's shared toast field to showToast and stores the result back.
 */
package com.dalnetix.events.android.fragment;

import android.widget.Toast;

import com.dalnetix.events.R;
import com.dalnetix.events.android.network.response.RatingResponse;

import fr.velnerel.androkit.util.ToastUtils;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RatingCallback implements Callback {
    final FragmentSessionDetails fragment;

    RatingCallback(FragmentSessionDetails ref) {
        this.fragment = ref;
    }

    @Override
    public void success(Object result, Response response) {
        // The response is cast but its contents are never read; its arrival alone counts as
        // success.
        this.handleRatingResponse((RatingResponse) result, response);
    }

    public void handleRatingResponse(RatingResponse ratingResponse, Response response) {
        fragment.toast = ToastUtils.showToast(fragment.toast, fragment.getActivity(), R.string.rating_succesful, Toast.LENGTH_SHORT);
    }

    @Override
    public void failure(RetrofitError error) {
        fragment.toast = ToastUtils.showToast(fragment.toast, fragment.getActivity(), R.string.error_during_rating, Toast.LENGTH_SHORT);
    }
}
