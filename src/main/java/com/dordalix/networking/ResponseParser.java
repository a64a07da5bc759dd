/*
 * Turns an ApiResponseModel's JSON body into model objects with Gson and reports failures as short
 * toasts. A status code of -888 marks an error model built by CommonUtils.getErrorReponceModel,
 * whose body is a bare MetaModel; any other body is parsed as a RegistrationResponseModel whose
 * meta code decides success.
 */
package com.dordalix.networking;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dordalix.model.MetaModel;
import com.dordalix.model.RegistrationResponseModel;
import com.google.gson.Gson;

public class ResponseParser
{
	private Activity activity;
	private Gson gson;
	private Context context;
	
	public ResponseParser(Activity activity)
	{
		this.activity = activity;
		this.context = activity.getApplicationContext(); 
		gson = new Gson();
	}
	
	/**
	 * Returns null both for an error model and for a meta code other than 200.
	 */
	public RegistrationResponseModel getUserModel(ApiResponseModel responseModel)
	{
		RegistrationResponseModel response= null;
		if(responseModel.getStatusCode()==-888){
			displayError(responseModel);
		}
		else{
			response = gson.fromJson(responseModel.getResponseData(), RegistrationResponseModel.class);
			if(parseIntoError(response.getMeta())){
				return null;
			}
		}	
		return response;
	}
	/**
	 * An error model's meta code is -888, which is neither 200 nor 500, so its message, such as
	 * "Unable to connect to the server.", is always shown as a toast.
	 */
	private void displayError(ApiResponseModel responseModel) {
		MetaModel model = gson.fromJson(responseModel.getResponseData(), MetaModel.class);
		parseIntoError(model);
	}
	
	/**
	 * Returns true for any code other than 200; the more-info toast appears for every such code
	 * except 500, so a 500 fails without a message.
	 */
	public boolean parseIntoError(MetaModel model)
	{
		
		if(model.getCode()!=200){
			
			if(model.getCode()!=500){
				Toast.makeText(context, model.getMoreInfo(), Toast.LENGTH_SHORT).show();
			}
			
			return true;
		}
		else{
			return false;
		}
	}
	
	public MetaModel getSuccessModel(ApiResponseModel responseModel){
		MetaModel mMetaModel=null;
		if(responseModel.getStatusCode()==-888){
			displayError(responseModel);
		}
		else{
			RegistrationResponseModel response = gson.fromJson(responseModel.getResponseData(), RegistrationResponseModel.class);
			if(parseIntoError(response.getMeta())){
				mMetaModel = null;
			}
			else{
				mMetaModel = response.getMeta();
			}
		}
		
		return mMetaModel;
	}

}
