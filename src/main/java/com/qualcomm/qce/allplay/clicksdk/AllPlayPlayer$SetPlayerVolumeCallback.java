package com.qualcomm.qce.allplay.clicksdk;
