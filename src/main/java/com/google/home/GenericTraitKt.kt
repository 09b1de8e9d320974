package com.google.home
